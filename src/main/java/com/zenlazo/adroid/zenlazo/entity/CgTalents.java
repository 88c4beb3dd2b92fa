/*
 * Maps a list of recommended talents: each ContentBean pairs a user name and click count with a
 * nested CoverBean that gives the cover work's thumbnail URL.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 推荐人才 (talent/recommendlist?talent_type=1|2&type=best|new): {"error","message","content":[{"cover_id","user_name",
 * "click_count","cover":{"v_thumb_url"}}]}; 点开的是封面作品 (cover_id 即作品的 img_id).
 */
public class CgTalents {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** 一位人才和他的封面作品. */
    public static class ContentBean {
        private String cover_id;
        private String user_name;
        /**
         * An int, so an absent key reads as 0.
         */
        private int click_count;
        /**
         * Null when the reply omits cover, so reading getCover().getV_thumb_url() needs a null
         * check first.
         */
        private CoverBean cover;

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

        /** 封面作品. */
        public static class CoverBean {
            private String v_thumb_url;

            public String getV_thumb_url() {
                return v_thumb_url;
            }
        }
    }
}
