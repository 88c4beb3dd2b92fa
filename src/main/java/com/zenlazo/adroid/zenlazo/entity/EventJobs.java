/*
 * Lists the jobs posted under an event sign-up, one row per job. Each row carries its own id and
 * the apply_id it belongs to. It also holds text names for category, salary, city, experience,
 * degree and nature, with no code fields beside them.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 活动报名下发布的招聘职位列表 (event/eventjobs).
 */
public class EventJobs {
    private List<ContentBean> content;

    /**
     * 一个职位.
     */
    public static class ContentBean {
        private String id;
        /**
         * Held per row, so a row alone carries the sign-up id it belongs to.
         */
        private String apply_id;
        private String class_name;
        private String salary_name;
        private String city_name;
        private String exper_name;
        private String degree_name;
        private String nature_name;

        public String getId() {
            return id;
        }

        public String getApply_id() {
            return apply_id;
        }

        public String getClass_name() {
            return class_name;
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
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
