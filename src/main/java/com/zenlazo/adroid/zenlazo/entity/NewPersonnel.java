/*
 * Holds the new-talent list. Each row has a name, avatar, category, experience and a nested cover
 * whose thumbnail URL is read through getCover().getV_thumb_url().
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 新人推荐 (talent/recommendlist?type=new): {"error","message","content":[{"user_name","avatar","cat_name",
 * "exper_name","cover":{"v_thumb_url"}}]}.
 */
public class NewPersonnel {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** 一位新人. */
    public static class ContentBean {
        private String user_name;
        private String avatar;
        private String cat_name;
        private String exper_name;
        private CoverBean cover;

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getExper_name() {
            return exper_name;
        }

        /**
         * Null when the row has no cover object, which makes the chained call throw
         * NullPointerException; check first.
         */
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
