package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 我的投递状态 (member/usersendlist?status=&page=): {"error","message","content":[{"send_id","logo","job_name",
 * "city_name","short_name","salary_name","send_time","status_name"}]}, one row per resume the job seeker sent.
 */
public class MsgResumeState {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One delivery: the job and company it went to, when, and the state it is in now. */
    public static class ContentBean {
        private String send_id;
        private String logo;
        private String job_name;
        private String city_name;
        private String short_name;
        private String salary_name;
        private String send_time;
        private String status_name;

        public String getSend_id() {
            return send_id;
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

        public String getSend_time() {
            return send_time;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
