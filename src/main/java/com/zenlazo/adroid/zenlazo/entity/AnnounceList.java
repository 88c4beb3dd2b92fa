/*
 * Models the announcement list reply as a list of entries, each a flat set of fifteen String
 * fields read through getters. Times, names and flags all arrive as text, so callers that need
 * numbers, dates or booleans have to convert them.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 通告列表 (job/announcelist): {"content":[{"job_id","job_name","logo",...}]}.
 */
public class AnnounceList {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        /**
         * job_id is a String, so it has to be compared with equals, not ==.
         */
        private String job_id;
        private String job_name;
        private String logo;
        /**
         * Times are kept as the text received. Sorting them as strings matches time order only
         * when every value has the same fixed-width format.
         */
        private String create_time;
        private String update_time;
        private String full_name;
        private String short_name;
        private String salary_name;
        private String city_name;
        private String sex_name;
        private String time_range;
        private String industry_name;
        private String type_name;
        private String size_name;
        /**
         * This is a String, not a boolean, so a check has to compare it against the text value the
         * server sends.
         */
        private String is_auth;

        public String getJob_id() {
            return job_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getLogo() {
            return logo;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getSex_name() {
            return sex_name;
        }

        public String getTime_range() {
            return time_range;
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

        public String getIs_auth() {
            return is_auth;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
