/*
 * Holds the full record of one resume delivery, fetched by the send_id that each MsgResumeState
 * row carries. The nested content repeats the list row's job, city, short_name and salary fields.
 * It adds the job_id, the status text, the time of each step and the interview details. Every
 * field is a String, so times and dates arrive as sent and need parsing before any comparison.
 * getContent() is null when the reply lacks a content object.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 一次投递的记录 (member/usersendinfo, id=send_id): {"error","message","content":{"job_id","logo","job_name",
 * "city_name","short_name","salary_name","short_time","status_name","send_time","view_time","notice_time",
 * "refuse_time","customer","interview_date","interview_time","mobile","address"}}.
 */
public class MsgResumeDeliveryRecord {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The job the resume went to, its state ("投递成功", "被查看", "面试", "确认面试", "不合适"), the time of
     * each step, and the interview the company set (contact, date, time, phone, address; "" when none).
     */
    public static class ContentBean {
        /**
         * job_id is present but send_id is not, so the record is tied to its delivery only by the
         * id used to fetch it.
         */
        private String job_id;
        private String logo;
        private String job_name;
        private String city_name;
        private String short_name;
        private String salary_name;
        private String short_time;
        private String status_name;
        /**
         * send_time, view_time, notice_time and refuse_time are separate text values, one per
         * step; none is parsed or checked here.
         */
        private String send_time;
        private String view_time;
        private String notice_time;
        private String refuse_time;
        /**
         * customer, interview_date, interview_time, mobile and address form the interview block,
         * and all five are text.
         */
        private String customer;
        private String interview_date;
        private String interview_time;
        private String mobile;
        private String address;

        public String getJob_id() {
            return job_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getShort_time() {
            return short_time;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getView_time() {
            return view_time;
        }

        public String getNotice_time() {
            return notice_time;
        }

        public String getRefuse_time() {
            return refuse_time;
        }

        public String getCustomer() {
            return customer;
        }

        public String getInterview_date() {
            return interview_date;
        }

        public String getInterview_time() {
            return interview_time;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }
}
