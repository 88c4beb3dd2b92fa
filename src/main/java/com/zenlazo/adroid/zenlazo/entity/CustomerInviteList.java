/*
 * Holds one page of interview invitations the company sent, as ContentBean rows. Each row joins
 * the invited seeker's card with the job name, the invite time and a readable status.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 企业发出的面试邀请 (customer/customerinvitelist?status=&page=): {"error","message","content":[{"user_id",
 * "avatar","user_name","sex","cat_name","city_name","exper_name","degree_name","job_name","invite_time","status_name"}]}.
 */
public class CustomerInviteList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One invitation: the job seeker invited (user_id), for which job, when, and its state. sex "1" male, "2" female. */
    public static class ContentBean {
        /**
         * The only id in the row. There is no job id, so the job is known here only by its name.
         */
        private String user_id;
        private String avatar;
        private String user_name;
        /**
         * A text code compared by equals; a null or unknown value matches neither sex.
         */
        private String sex;
        private String cat_name;
        private String city_name;
        private String exper_name;
        private String degree_name;
        private String job_name;
        /**
         * Plain text in the reply's format, not parsed.
         */
        private String invite_time;
        /**
         * A display label, not a code, so filtering by state goes through the request's status
         * parameter rather than this field.
         */
        private String status_name;

        public String getUser_id() {
            return user_id;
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

        public String getInvite_time() {
            return invite_time;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
