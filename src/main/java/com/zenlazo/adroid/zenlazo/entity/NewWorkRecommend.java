/*
 * Holds job search results, one row per job. Each row has its ids, logo, name, creation time,
 * short_name and salary, then industry, type and size names, plus city, degree, experience, sex
 * and is_auth. Every field is a String, and no getter converts or trims it.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 职位搜索的结果 (job/joblist with a keyword, read by WorkSearchActivity): {"content":[{"job_id","company_id","job_name",...}]}.
 */
public class NewWorkRecommend {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        /**
         * A row has two ids, job_id and company_id. Both are text, so compare them with equals.
         */
        private String job_id;
        private String company_id;
        private String logo;
        private String job_name;
        /**
         * create_time is not parsed here; convert it before sorting or comparing rows.
         */
        private String create_time;
        private String short_name;
        private String salary_name;
        private String industry_name;
        private String type_name;
        private String size_name;
        private String city_name;
        private String degree_name;
        private String exper_name;
        private String sex_name;
        /**
         * is_auth is text too. Test it by string comparison or parse it, since Integer.parseInt
         * throws on null.
         */
        private String is_auth;

        public String getJob_id() {
            return job_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getSize_name() {
            return size_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getExper_name() {
            return exper_name;
        }

        public String getSex_name() {
            return sex_name;
        }

        public String getIs_auth() {
            return is_auth;
        }
    }

    /**
     * Null when the reply has no content array; callers must check before iterating.
     */
    public List<ContentBean> getContent() {
        return content;
    }
}
