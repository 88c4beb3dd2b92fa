/*
 * Holds a list of work-intention records, each with a string id and display names for city, class,
 * salary and tag. The class has getters only, so nothing in it sets the fields.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 求职意向列表 (member/userintentlist).
 */
public class AdminWorkIntention {
    /**
     * This stays null unless it is filled, so callers must check it before they iterate.
     */
    private List<ContentBean> content;

    /** 一条记录. */
    public static class ContentBean {
        private String id;
        private String city_name;
        private String class_name;
        private String salary_name;
        private String tag_name;

        public String getId() {
            return id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getTag_name() {
            return tag_name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
