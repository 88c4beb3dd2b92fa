/*
 * Holds one page of the company's conversations as ContentBean rows. Each row names a job seeker
 * and a job together, with the seeker's card and a preview of the latest message.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 企业的沟通过的人才 (customer/customerchatlist?page=): {"error","message","content":[{"user_id","job_id","avatar",
 * "user_name","cat_name","city_name","exper_name","degree_name","last_message","last_time"}]}.
 */
public class CustomerChatList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One conversation: the job seeker (user_id), the job it is about (job_id), and its last message and time. */
    public static class ContentBean {
        /**
         * The row has no chat id of its own, so user_id with job_id is all there is to address the
         * conversation.
         */
        private String user_id;
        private String job_id;
        private String avatar;
        private String user_name;
        private String cat_name;
        private String city_name;
        private String exper_name;
        private String degree_name;
        /**
         * Raw text of the last message; any length limit for the preview is left to whatever shows
         * it.
         */
        private String last_message;
        /**
         * A string in the reply's own format, not parsed into a time here.
         */
        private String last_time;

        public String getUser_id() {
            return user_id;
        }

        public String getJob_id() {
            return job_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_name() {
            return user_name;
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

        public String getLast_message() {
            return last_message;
        }

        public String getLast_time() {
            return last_time;
        }
    }
}
