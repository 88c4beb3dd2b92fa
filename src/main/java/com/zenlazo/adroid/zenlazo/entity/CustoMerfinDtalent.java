/*
 * Holds a talent search reply as a flat list of ContentBean rows. Each row has a candidate's id,
 * name, avatar and sex, plus a set of *_name labels that arrive already turned into text, so no
 * code lookup happens here.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 企业按职位找人才 (customer/customerfindtalent): {"error","message","content":[talent rows]}.
 */
public class CustoMerfinDtalent {
    private List<ContentBean> content;

    /** One matching talent. */
    public static class ContentBean {
        /**
         * The only identifier in the row.
         */
        private String user_id;
        private String user_name;
        private String avatar;
        /**
         * A text code, not a boolean or enum, so comparisons must use equals.
         */
        private String sex;
        private String salary_name;
        private String class_name;
        private String city_name;
        private String nature_name;
        private String exper_name;
        private String degree_name;
        /**
         * Kept as a plain string in whatever format the reply uses; nothing here parses it or
         * sorts by it.
         */
        private String update_time;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getNature_name() {
            return nature_name;
        }

        public String getExper_name() {
            return exper_name;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
