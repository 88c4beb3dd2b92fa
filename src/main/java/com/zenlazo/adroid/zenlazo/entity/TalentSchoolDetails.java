/*
 * Holds a talent's education history as a list, one entry per school with the major, the degree
 * label and a start and end date, all as strings.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 达人教育经历 (talent/talenteducationlist): {"content":[{"school","profession","degree_name","start_date","end_date"}]}.
 */
public class TalentSchoolDetails {
    private List<ContentBean> content;

    /** One school. */
    public static class ContentBean {
        private String school;
        private String profession;
        private String degree_name;
        /**
         * Dates are unparsed strings; any ordering or range check belongs to the caller.
         */
        private String start_date;
        private String end_date;

        public String getSchool() {
            return school;
        }

        public String getProfession() {
            return profession;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
