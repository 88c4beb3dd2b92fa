/*
 * Holds a single education record, wrapped in one content object rather than a list, with each
 * field readable only through a getter.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 一条教育经历 (member/usereducationinfo).
 */
public class EducationExperience {
    private ContentBean content;

    /** 记录内容. */
    public static class ContentBean {
        private String school;
        private String profession;
        private String degree;
        private String degree_name;
        /**
         * A single string for the whole span; start and end are not split into separate fields.
         */
        private String time_range;

        public String getSchool() {
            return school;
        }

        public String getProfession() {
            return profession;
        }

        public String getDegree() {
            return degree;
        }

        public String getDegree_name() {
            return degree_name;
        }

        public String getTime_range() {
            return time_range;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
