/*
 * Lists education records, each with an id, school, start and end dates, profession and degree
 * name, all as strings.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 教育经历列表 (member/usereducationlist).
 */
public class MeEditResumeEducation {
    private List<ContentBean> content;

    /** 一条记录. */
    public static class ContentBean {
        /**
         * Text id; compare with equals, since == on two Strings tests identity, not value.
         */
        private String id;
        private String school;
        /**
         * Dates stay as the server sent them. No parsing happens here, so sorting or comparing
         * needs conversion first.
         */
        private String start_date;
        private String end_date;
        private String profession;
        private String degree_name;

        public String getId() {
            return id;
        }

        public String getSchool() {
            return school;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getProfession() {
            return profession;
        }

        public String getDegree_name() {
            return degree_name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
