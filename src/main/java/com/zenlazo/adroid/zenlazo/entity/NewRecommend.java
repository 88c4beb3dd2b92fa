/*
 * Holds a page of talent rows. Each row carries an id, name, avatar and sex, then salary, class,
 * city, nature, experience and degree names. It also has an update time, category, is_auth, a
 * click count and a nested cover. All scalar fields are strings, so counts and ids need parsing
 * before arithmetic. getContent() returns null when the reply has no content array.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 人才列表 (talent/talentlist): {"error","message","content":[talent rows, each with a "cover" object]}.
 */
public class NewRecommend {
    private List<ContentBean> content;

    /** One talent of the list. */
    public static class ContentBean {
        /**
         * user_id is the only id in the row; compare it with equals.
         */
        private String user_id;
        private String user_name;
        private String avatar;
        private String sex;
        private String salary_name;
        private String class_name;
        private String city_name;
        private String nature_name;
        private String exper_name;
        private String degree_name;
        private String update_time;
        private String cat_name;
        /**
         * is_auth and click_count are text. Integer.parseInt throws on null or empty values, so
         * guard before converting.
         */
        private String is_auth;
        private String click_count;
        private CoverBean cover;

        /** The talent's cover work. */
        public static class CoverBean {
            private String v_thumb_url;

            public String getV_thumb_url() {
                return v_thumb_url;
            }
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getNature_name() {
            return nature_name;
        }

        public String getExper_name() {
            return exper_name;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public String getClick_count() {
            return click_count;
        }

        /**
         * Null when the row lacks a cover object; check before reading the thumbnail.
         */
        public CoverBean getCover() {
            return cover;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
