/*
 * Holder for a company's job list; content holds one ContentBean per job. It is null if the reply
 * has no content key, so a caller must check it before iterating.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 公司的职位 (job/companyjoblist): {"content":[{"job_id","company_id","job_name",...}]}.
 */
public class WorkCompanyOpportunity {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        /**
         * Both ids are Strings, so compare them with equals, not ==.
         */
        private String job_id;
        private String company_id;
        private String job_name;
        /**
         * The _name fields are plain text, kept exactly as sent.
         */
        private String salary_name;
        private String city_name;
        private String exper_name;
        private String degree_name;
        private String nature_name;
        /**
         * The flag is kept as a String; callers compare its text.
         */
        private String is_announce;

        public String getJob_id() {
            return job_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getSalary_name() {
            return salary_name;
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

        public String getIs_announce() {
            return is_announce;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
