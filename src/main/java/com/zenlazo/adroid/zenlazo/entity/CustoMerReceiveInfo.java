package com.zenlazo.adroid.zenlazo.entity;

/**
 * 企业收到的一份投递 (customer/customerreceiveinfo, id=send_id): {"error","message","content":{"send_id","user_id",
 * "job_id","status_name","interview_date","interview_time"}}.
 */
public class CustoMerReceiveInfo {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * The delivery: who sent the resume (user_id), for which job (job_id), its state ("不合适", "面试",
     * "确认面试", …) and the interview date and time once one is set.
     */
    public static class ContentBean {
        private String send_id;
        private String user_id;
        private String job_id;
        private String status_name;
        private String interview_date;
        private String interview_time;

        public String getSend_id() {
            return send_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getJob_id() {
            return job_id;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getInterview_date() {
            return interview_date;
        }

        public String getInterview_time() {
            return interview_time;
        }
    }
}
