/*
 * Holds one job posted under an event. Most choices come as a pair: a code field such as class_id,
 * salary, experience, degree, nature or city sits next to a matching _name text field, so the code
 * and its label both come from this one object. Free text covers the address, duties and
 * requirements. All values are strings read through getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 活动招聘职位详情 (event/eventjobinfo): 各项的名称与编号.
 */
public class EventJobInfo {
    private ContentBean content;

    /**
     * 职位内容.
     */
    public static class ContentBean {
        private String id;
        /**
         * Nothing here ties a code to its name; each pair is two independent fields, so an edit to
         * one must be matched in the other elsewhere.
         */
        private String class_id;
        private String class_name;
        private String job_name;
        /**
         * tag_ids and tag_desc are single strings, not lists; any splitting into separate tags
         * happens outside this class.
         */
        private String tag_ids;
        private String tag_desc;
        private String salary;
        private String salary_name;
        private String experience;
        private String exper_name;
        private String degree;
        private String degree_name;
        private String nature;
        private String nature_name;
        private String city;
        private String city_name;
        private String address;
        /** 招聘人数 */
        private String number;
        /** 工作职责 */
        private String duties;
        /** 职位要求 */
        private String required;

        public String getId() {
            return id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getTag_ids() {
            return tag_ids;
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

        public String getCity() {
            return city;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getAddress() {
            return address;
        }

        public String getNumber() {
            return number;
        }

        public String getDuties() {
            return duties;
        }

        public String getRequired() {
            return required;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
