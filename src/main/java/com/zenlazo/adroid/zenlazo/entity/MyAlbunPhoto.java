/*
 * Lists the user's albums, each as a nested cover with a thumbnail URL and a photo count held as
 * text.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 我的相册列表: 每个相册的封面和照片数.
 */
public class MyAlbunPhoto {
    private List<ContentBean> content;

    /** 一个相册. */
    public static class ContentBean {
        private CoverBean cover;
        private String photo_count;

        /** 封面照片. */
        public static class CoverBean {
            private String v_thumb_url;

            public String getV_thumb_url() {
                return v_thumb_url;
            }
        }

        /**
         * Null for a row without a cover object; check before calling getV_thumb_url().
         */
        public CoverBean getCover() {
            return cover;
        }

        public String getPhoto_count() {
            return photo_count;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
