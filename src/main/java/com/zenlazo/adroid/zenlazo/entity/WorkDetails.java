/*
 * Holder for a single job's detail reply: ids that link the job to a company and a user, labels
 * for each requirement, three long text blocks, a status and share data. Every field is a String,
 * so an absent key leaves null and no value is converted or checked.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 职位详情 (job/jobdetail): {"content":{"job_id","company_id","user_id","job_name",...}}.
 */
public class WorkDetails {
    private ContentBean content;

    public static class ContentBean {
        /**
         * The three ids are Strings; compare them with equals, never with ==.
         */
        private String job_id;
        private String company_id;
        private String user_id;
        private String job_name;
        private String salary_name;
        /**
         * The publish date is plain text; nothing here parses or formats it.
         */
        private String pub_date;
        private String city_name;
        private String address;
        private String class_name;
        private String exper_name;
        private String degree_name;
        private String sex_name;
        /**
         * number is text too, so any count in it must be parsed by the caller before doing
         * arithmetic.
         */
        private String number;
        /**
         * time_range is kept as one string; no start and end are split out of it here.
         */
        private String time_range;
        private String tag_name;
        /**
         * The _html fields are raw text; any markup in them is passed on unchanged.
         */
        private String duties_html;
        private String required_html;
        private String intro_html;
        /**
         * job_status is a String, so callers compare its text; no states are defined here.
         */
        private String job_status;
        /**
         * The title, link and description used when the job is shared.
         */
        private String share_title;
        private String share_url;
        private String share_desc;

        public String getJob_id() {
            return job_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getPub_date() {
            return pub_date;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getAddress() {
            return address;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getExper_name() {
            return exper_name;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getSex_name() {
            return sex_name;
        }

        public String getNumber() {
            return number;
        }

        public String getTime_range() {
            return time_range;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getDuties_html() {
            return duties_html;
        }

        public String getRequired_html() {
            return required_html;
        }

        public String getIntro_html() {
            return intro_html;
        }

        public String getJob_status() {
            return job_status;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_desc() {
            return share_desc;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
