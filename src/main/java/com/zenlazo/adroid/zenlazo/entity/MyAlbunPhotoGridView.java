/*
 * Lists photos as id and thumbnail URL strings. Unlike the album list, the thumbnail sits on the
 * row itself, not in a nested cover.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 我的相册照片网格 (talent/talentphotolist): 每张照片的 id 和缩略图.
 */
public class MyAlbunPhotoGridView {
    private List<ContentBean> content;

    /** 一张照片. */
    public static class ContentBean {
        private String id;
        private String v_thumb_url;

        public String getId() {
            return id;
        }

        public String getV_thumb_url() {
            return v_thumb_url;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
