/*
 * Holds a list of photos, each entry pairing an original image address with a thumbnail address;
 * both are plain strings, and nothing here checks that either is set.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 作品照片列表 (talent/talentphotolist): 每张的原图和缩略图地址.
 */
public class TalentsPhotoDetails {
    private List<ContentBean> content;

    /** 一张照片. */
    public static class ContentBean {
        private String img_url;
        private String v_thumb_url;

        public String getImg_url() {
            return img_url;
        }

        public String getV_thumb_url() {
            return v_thumb_url;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
