/*
 * Holds one page of resumes the company has received, as ContentBean rows keyed by send_id. Each
 * row joins the sender's card with the target job name, the send time and a readable status.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 企业收到的简历 (customer/customerreceivelist?page=): {"error","message","content":[{"send_id","avatar","user_name",
 * "sex","send_time","cat_name","city_name","exper_name","degree_name","job_name","status_name"}]}.
 */
public class CustoMerreCeiveList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One resume received (send_id): who sent it, for which job, when, and its state. sex "1" male, "2" female. */
    public static class ContentBean {
        /**
         * Identifies the delivery rather than the sender. The row carries no user_id, so this is
         * its only key.
         */
        private String send_id;
        private String avatar;
        private String user_name;
        /**
         * Compared as text against "1" and "2"; any other value, including null, matches neither.
         */
        private String sex;
        private String send_time;
        private String cat_name;
        private String city_name;
        private String exper_name;
        private String degree_name;
        private String job_name;
        /**
         * Already a display label, so there is no numeric state to switch on.
         */
        private String status_name;

        public String getSend_id() {
            return send_id;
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

        public String getSend_time() {
            return send_time;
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

        public String getStatus_name() {
            return status_name;
        }
    }
}
