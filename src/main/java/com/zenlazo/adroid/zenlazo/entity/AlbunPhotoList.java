/*
 * Holds the photos of one album as a list whose entries carry only a thumbnail URL, read through a
 * getter.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 一个相册里的照片列表.
 */
public class AlbunPhotoList {
    private List<ContentBean> content;

    /** 一张照片. */
    public static class ContentBean {
        private String v_thumb_url;

        public String getV_thumb_url() {
            return v_thumb_url;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
