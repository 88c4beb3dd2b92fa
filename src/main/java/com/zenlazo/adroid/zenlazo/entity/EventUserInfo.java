/*
 * Holds one event sign-up as a single object: the event's title, status name, time range, area and
 * address, then the sign-up time, notes and audit state, and a service phone. It also carries two
 * sets of identity fields: the job seeker's avatar, name and occupation, and the company logo and
 * name. All values are strings read through getters, so status codes are compared as text.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 活动报名信息 (event/eventuserinfo).
 */
public class EventUserInfo {
    private ContentBean content;

    /**
     * 报名详情.
     */
    public static class ContentBean {
        /**
         * apply_id and event_id together name the sign-up and its event.
         */
        private String apply_id;
        private String event_id;
        private String title;
        private String event_status_name;
        private String range_name;
        private String area_name;
        private String address;
        private String apply_time;
        /** 报名说明 / 入场须知 */
        private String apply_desc;
        /** 1 审核通过 */
        private String audit_status;
        private String audit_name;
        /** 客服电话 */
        private String service_telphone;
        /** 求职者头像 */
        private String avatar;
        private String user_name;
        /** 求职者职业 */
        private String cat_name;
        /** 企业标志 */
        private String logo;
        private String company_name;

        public String getApply_id() {
            return apply_id;
        }

        public String getEvent_id() {
            return event_id;
        }

        public String getTitle() {
            return title;
        }

        public String getEvent_status_name() {
            return event_status_name;
        }

        public String getRange_name() {
            return range_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getAddress() {
            return address;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getApply_desc() {
            return apply_desc;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public String getAudit_name() {
            return audit_name;
        }

        public String getService_telphone() {
            return service_telphone;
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

        public String getLogo() {
            return logo;
        }

        public String getCompany_name() {
            return company_name;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
