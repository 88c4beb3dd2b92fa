/*
 * Models a company user's posted jobs as ContentBean rows. Each row holds a job id and name, the
 * poster's user id, and text fields for city, experience, degree, nature and salary. Every field
 * is a String, and getContent returns the held list, which is null when unset.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 企业用户的职位列表 (job/userjoblist): {"content":[{"job_id","job_name","user_id",…}]}.
 */
public class UserJobList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One job posted by the company user. is_announce "1" for an announcement, "0" for a job. */
    public static class ContentBean {
        private String job_id;
        private String job_name;
        private String user_id;
        private String city_name;
        private String exper_name;
        private String degree_name;
        private String nature_name;
        private String salary_name;
        /**
         * Text flag, so "1".equals(getIs_announce()) is the test; it gives false for "0" and for a
         * null value alike.
         */
        private String is_announce;

        public String getJob_id() {
            return job_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getUser_id() {
            return user_id;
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

        public String getNature_name() {
            return nature_name;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getIs_announce() {
            return is_announce;
        }
    }
}
