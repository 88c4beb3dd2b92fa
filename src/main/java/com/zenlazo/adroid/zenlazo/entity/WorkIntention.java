/*
 * Holder for one job intention record. Each choice comes as an int id paired with a String name,
 * so both the id and its text are available.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 一条求职意向 (member/userintentinfo).
 */
public class WorkIntention {
    private ContentBean content;

    /** 记录内容. */
    public static class ContentBean {
        /**
         * The int ids read 0 when their key is absent, so 0 cannot be told apart from a missing
         * value.
         */
        private int class_id;
        private String class_name;
        private int city;
        private String city_name;
        private int salary;
        private String salary_name;
        private int nature;
        private String nature_name;

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getCity() {
            return city;
        }

        public String getCity_name() {
            return city_name;
        }

        public int getSalary() {
            return salary;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public int getNature() {
            return nature;
        }

        public String getNature_name() {
            return nature_name;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
