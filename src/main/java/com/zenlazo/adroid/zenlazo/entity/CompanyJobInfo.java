/*
 * Maps the detail of one job post as a single ContentBean read through getters: ids, name and
 * status, class and tags, salary, experience, degree, nature and sex each with a display name,
 * head count, place, duties and requirements in raw and display form, an intro, three dates and
 * share texts. Nothing here converts or checks a value; every field is a string taken as the reply
 * gave it.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 一个岗位或通告的详情 (job/jobinfo): {"error","message","content":{...}}; 所有值都是字符串.
 */
public class CompanyJobInfo {
    /**
     * Null when the reply carries no content object; check it before reading any field.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * 详情: job_status 0待审核, 1招聘中, 2已关闭, 3未通过; 各 id 与其显示名成对 (salary/salary_name 等);
     * duties、required 为原文, *_html 为显示用文字; share_* 供分享使用.
     */
    public static class ContentBean {
        private String job_id;
        private String user_id;
        private String job_name;
        /**
         * Same codes as in CompanyJob, compared as text; e.g. "2" marks a closed post, and null or
         * any other text matches no code.
         */
        private String job_status;
        private String class_id;
        private String class_name;
        /**
         * tag_ids is one string, not a list; any split into separate ids happens outside this
         * class, and tag_name and tag_desc come alongside as text.
         */
        private String tag_ids;
        private String tag_name;
        private String tag_desc;
        /**
         * Each id string sits beside its display string, e.g. salary beside salary_name; the two
         * come from the reply as a pair and nothing here links them.
         */
        private String salary;
        private String salary_name;
        private String experience;
        private String exper_name;
        private String degree;
        private String degree_name;
        private String nature;
        private String nature_name;
        private String sex;
        private String sex_name;
        /**
         * Head count as a string, so it must be parsed before any arithmetic and may be null.
         */
        private String number;
        private String city;
        private String city_name;
        private String province_name;
        private String address;
        /**
         * duties and required keep the raw text beside duties_html and required_html, while
         * intro_html has no raw partner here.
         */
        private String duties;
        private String duties_html;
        private String required;
        private String required_html;
        private String intro_html;
        /**
         * Dates are strings in whatever format the reply uses; check for null before comparing or
         * parsing them.
         */
        private String start_date;
        private String end_date;
        private String pub_date;
        private String share_title;
        private String share_url;
        private String share_desc;

        public String getJob_id() {
            return job_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getJob_status() {
            return job_status;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getTag_ids() {
            return tag_ids;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getTag_desc() {
            return tag_desc;
        }

        public String getSalary() {
            return salary;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getExperience() {
            return experience;
        }

        public String getExper_name() {
            return exper_name;
        }

        public String getDegree() {
            return degree;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getNature() {
            return nature;
        }

        public String getNature_name() {
            return nature_name;
        }

        public String getSex() {
            return sex;
        }

        public String getSex_name() {
            return sex_name;
        }

        public String getNumber() {
            return number;
        }

        public String getCity() {
            return city;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getAddress() {
            return address;
        }

        public String getDuties() {
            return duties;
        }

        public String getDuties_html() {
            return duties_html;
        }

        public String getRequired() {
            return required;
        }

        public String getRequired_html() {
            return required_html;
        }

        public String getIntro_html() {
            return intro_html;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getPub_date() {
            return pub_date;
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
}
