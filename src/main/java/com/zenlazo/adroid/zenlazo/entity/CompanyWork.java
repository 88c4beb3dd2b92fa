/*
 * Holds a response made of an error code, a message and a single job record. Unlike the project
 * response, content here is one object, not a list. The record keeps every job detail as a String,
 * except the tags, which are a list of strings, each with a matching getter and setter. No field
 * is validated, converted or derived from another, so related fields such as the name and id pairs
 * stay consistent only if whoever fills them keeps them so.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

public class CompanyWork {

    /**
     * The value is stored and returned unchanged, and no code here checks it.
     */
    private int error;
    private String message;
    /**
     * A single record, null until setContent is called.
     */
    private ContentEntity content;

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * An inner (non-static) class, so creating one directly in Java needs an enclosing CompanyWork
     * instance.
     */
    public class ContentEntity {

        /**
         * The date fields, including pub_date and start_date, are unparsed strings, so comparing
         * or sorting them needs parsing elsewhere.
         */
        private String end_date;
        private String salary_name;
        private String city_name;
        private String pub_date;
        /**
         * The three _html fields hold markup as raw strings. Nothing here escapes or parses them,
         * so whoever displays them decides how to render the markup.
         */
        private String duties_html;
        /**
         * Kept as one string rather than two bounds, so any split into parts happens outside this
         * class.
         */
        private String time_range;
        private String class_name;
        private String start_date;
        private String address;
        private String company_id;
        /**
         * nature and nature_name are separate fields set independently, and neither is derived
         * from the other.
         */
        private String nature;
        private String degree_name;
        /**
         * tag_name, tag_desc and tag_list are three independent fields, and setting one does not
         * update the others.
         */
        private String tag_name;
        private String tag_desc;
        /**
         * A String rather than a boolean, so checks must compare string contents with equals.
         */
        private String is_announce;
        /**
         * Province and city are stored separately, and nothing links a city to its province.
         */
        private String province_name;
        private String nature_name;
        private String job_name;
        private String sex_name;
        private String user_id;
        private String intro_html;
        /**
         * job_id and company_id are strings, so matching them against other records needs equals,
         * not ==.
         */
        private String job_id;
        private String required_html;
        private String exper_name;
        /**
         * getTag_list returns this same reference, so changes made through it also change this
         * record. The list is null until setTag_list is called.
         */
        private List<String> tag_list;

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setSalary_name(String salary_name) {
            this.salary_name = salary_name;
        }

        public void setPub_date(String pub_date) {
            this.pub_date = pub_date;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setDuties_html(String duties_html) {
            this.duties_html = duties_html;
        }

        public void setTime_range(String time_range) {
            this.time_range = time_range;
        }

        public void setTag_list(List<String> tag_list) {
            this.tag_list = tag_list;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public void setDegree_name(String degree_name) {
            this.degree_name = degree_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setTag_desc(String tag_desc) {
            this.tag_desc = tag_desc;
        }

        public void setIs_announce(String is_announce) {
            this.is_announce = is_announce;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setNature_name(String nature_name) {
            this.nature_name = nature_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        public void setSex_name(String sex_name) {
            this.sex_name = sex_name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setIntro_html(String intro_html) {
            this.intro_html = intro_html;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }

        public void setRequired_html(String required_html) {
            this.required_html = required_html;
        }

        public void setExper_name(String exper_name) {
            this.exper_name = exper_name;
        }

        public String getEnd_date() {
            return end_date;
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

        public String getDuties_html() {
            return duties_html;
        }

        public String getTime_range() {
            return time_range;
        }

        public List<String> getTag_list() {
            return tag_list;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getAddress() {
            return address;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getNature() {
            return nature;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getTag_desc() {
            return tag_desc;
        }

        public String getIs_announce() {
            return is_announce;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getNature_name() {
            return nature_name;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getSex_name() {
            return sex_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getIntro_html() {
            return intro_html;
        }

        public String getJob_id() {
            return job_id;
        }

        public String getRequired_html() {
            return required_html;
        }

        public String getExper_name() {
            return exper_name;
        }
    }
}
