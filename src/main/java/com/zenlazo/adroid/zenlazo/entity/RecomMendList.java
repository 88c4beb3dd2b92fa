/*
 * Holds one page of works as a list; each entry gives the work's image id, its thumbnail address,
 * the author's name and a view count.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 作品列表 (works/workslist), 分页.
 */
public class RecomMendList {
    private List<ContentBean> content;

    /**
     * 一件作品.
     */
    public static class ContentBean {
        private String img_id;
        /** 缩略图 */
        private String v_thumb_url;
        private String user_name;
        /**
         * A primitive int, so an unset count reads as 0 rather than null.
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

    public List<ContentBean> getContent() {
        return content;
    }
}
