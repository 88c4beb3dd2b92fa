/*
 * Describes a list of albums, each with a cover that holds its thumbnail URL, a photo count kept
 * as text, and an album name.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 相册封面列表: 每个相册的封面, 照片数和名称.
 */
public class AlbunPhoto {
    private List<ContentBean> content;

    /** 一个相册. */
    public static class ContentBean {
        /**
         * cover is left null unless it is set, and in that case getCover().getV_thumb_url()
         * throws.
         */
        private CoverBean cover;
        /**
         * The count is a String, so it must be parsed before any arithmetic.
         */
        private String photo_count;
        private String album_name;

        /** 封面照片. */
        public static class CoverBean {
            private String v_thumb_url;

            public String getV_thumb_url() {
                return v_thumb_url;
            }
        }

        public CoverBean getCover() {
            return cover;
        }

        public String getPhoto_count() {
            return photo_count;
        }

        public String getAlbum_name() {
            return album_name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
