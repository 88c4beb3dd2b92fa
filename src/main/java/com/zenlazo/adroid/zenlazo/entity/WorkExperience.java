/*
 * Holder for one work-experience record. content is null if the reply has no content key, and each
 * field is a String that is left null when absent.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 一条工作经历 (member/userworkinfo).
 */
public class WorkExperience {
    private ContentBean content;

    /** 记录内容. */
    public static class ContentBean {
        /**
         * class_id is a String here, unlike in WorkIntention, where the same key is an int.
         */
        private String class_id;
        private String class_name;
        private String job_title;
        private String company_name;
        /**
         * Dates stay as text; nothing here checks that start comes before end.
         */
        private String start_date;
        private String end_date;
        private String work_desc;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getWork_desc() {
            return work_desc;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
