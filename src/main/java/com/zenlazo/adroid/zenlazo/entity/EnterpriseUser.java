/*
 * Holds a recruiter's profile together with its company data in one nested content object. Every
 * flag and counter except has_logo arrives as a string, so status checks compare text codes. No
 * code here assigns a field, so each stays at its default until a reflective reader fills it.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 企业用户信息 (customer/customerinfo): {"error","message","content":{…}}.
 */
public class EnterpriseUser {
    /**
     * Stays null if unfilled, so every getter on the profile must be reached through a null check.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The recruiter's profile with the company it belongs to. is_enable "1" once the profile is
     * complete; auth_status "0" not authenticated, "1" under review, "2" authenticated, "3" refused.
     */
    public static class ContentBean {
        /**
         * Primitive boolean, so an absent value cannot be told apart from false.
         */
        private boolean has_logo;
        private String user_id;
        private String user_name;
        private String avatar;
        private String mobile;
        private String job_title;
        private String weixin;
        private String weixin_status;
        private String job_email;
        private String tag_ids;
        private String tag_desc;
        private String company_id;
        private String short_name;
        private String company_addr;
        /**
         * Text code; "1".equals(getIs_enable()) gives false both for other codes and when the
         * field was never filled.
         */
        private String is_enable;
        private String is_auth;
        /**
         * A switch on this String throws NullPointerException if the field was never filled, so
         * guard for null first.
         */
        private String auth_status;
        private String announce_status;
        private String im_status;
        private String current;
        /**
         * point, amount and version are kept as text; parse them before any arithmetic.
         */
        private String point;
        private String amount;
        private String version;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getWeixin_status() {
            return weixin_status;
        }

        public String getJob_email() {
            return job_email;
        }

        public String getTag_ids() {
            return tag_ids;
        }

        public String getTag_desc() {
            return tag_desc;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getCompany_addr() {
            return company_addr;
        }

        public String getIs_enable() {
            return is_enable;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public String getAuth_status() {
            return auth_status;
        }

        public String getAnnounce_status() {
            return announce_status;
        }

        public String getIm_status() {
            return im_status;
        }

        public String getCurrent() {
            return current;
        }

        public String getPoint() {
            return point;
        }

        public String getAmount() {
            return amount;
        }

        public String getVersion() {
            return version;
        }

        public boolean getHas_logo() {
            return has_logo;
        }
    }
}
