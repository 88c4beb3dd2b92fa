/*
 * Holds recommended works as a list; unlike the flat works list, each entry nests its thumbnail
 * one level down in a cover object, so reaching it takes getCover().getV_thumb_url().
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 作品推荐列表: {"content":[{"cover_id","user_name","click_count","cover":{"v_thumb_url"}}]}.
 */
public class Recommend {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        private String cover_id;
        private String user_name;
        private int click_count;
        /**
         * Null unless assigned, so guard it before asking for the thumbnail, or the nested call
         * throws NullPointerException.
         */
        private CoverBean cover;

        /**
         * The cover picture of the work.
         */
        public static class CoverBean {
            private String v_thumb_url;

            public String getV_thumb_url() {
                return v_thumb_url;
            }
        }

        public String getCover_id() {
            return cover_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getClick_count() {
            return click_count;
        }

        public CoverBean getCover() {
            return cover;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
