/*
 * Holds the parsed list of job seekers who viewed the recruiter's jobs. The outer class carries
 * only the row list, and each nested row exposes its fields through read-only getters. Nothing
 * here assigns a field, so every value stays null until a reflective JSON reader fills it.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 谁看过我的职位 (customer/customerviewerlist): {"error","message","content":[{"view_uid","avatar","user_name",
 * "sex","cat_name","city_name","exper_name","degree_name","job_name","create_time"}]}, one row per job seeker who viewed.
 */
public class CustomerViewerList {
    /**
     * Stays null unless filled, so callers should check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One job seeker (view_uid) who viewed a job of mine. sex "1" male, "2" female. */
    public static class ContentBean {
        private String view_uid;
        private String avatar;
        private String user_name;
        /**
         * Kept as text, so comparisons must use "1" and "2" as strings, not ints.
         */
        private String sex;
        private String cat_name;
        private String city_name;
        private String exper_name;
        private String degree_name;
        private String job_name;
        private String create_time;

        public String getView_uid() {
            return view_uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getSex() {
            return sex;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getExper_name() {
            return exper_name;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
