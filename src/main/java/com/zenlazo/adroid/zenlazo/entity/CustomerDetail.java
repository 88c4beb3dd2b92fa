/*
 * Holds a publisher's profile reply as one nested ContentBean of plain text fields, read only
 * through getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 发布者信息 (account/customerdetail): {"content":{"user_id","avatar","user_name",...}}.
 */
public class CustomerDetail {
    private ContentBean content;

    /**
     * The publisher's card: id, avatar, full and short name, job title and one tag name. All are
     * text and stay null when absent.
     */
    public static class ContentBean {
        private String user_id;
        private String avatar;
        private String user_name;
        private String short_name;
        private String job_title;
        private String tag_name;

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getTag_name() {
            return tag_name;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
