/*
 * Holder for the recommended works list. Only content is kept, so the reply's error and message
 * keys are dropped by the parser.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 作品推荐 (works/recommendlist): {"error","message","content":[{"img_id","v_thumb_url","user_name","click_count"}]}.
 */
public class WorksAlbum {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** 一件作品. */
    public static class ContentBean {
        private String img_id;
        private String v_thumb_url;
        private String user_name;
        /**
         * click_count is an int, so an absent key reads 0.
         */
        private int click_count;

        public String getImg_id() {
            return img_id;
        }

        public String getV_thumb_url() {
            return v_thumb_url;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getClick_count() {
            return click_count;
        }
    }
}
