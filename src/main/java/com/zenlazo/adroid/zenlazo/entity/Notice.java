/*
 * Lists notices as board_id, cover, title and brief strings.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 公告列表 (common/boardlist).
 */
public class Notice {
    private List<ContentBean> content;

    /** 一条公告. */
    public static class ContentBean {
        private String board_id;
        /**
         * Here cover is a plain string, unlike the nested cover objects in the talent and album
         * rows, so it is read directly.
         */
        private String cover;
        private String title;
        private String brief;

        public String getBoard_id() {
            return board_id;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
