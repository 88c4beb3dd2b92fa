/*
 * Lists work records, each with an id, industry id and name, company, start and end dates, job
 * title and description, all strings.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 工作经历列表 (member/userworklist).
 */
public class MeEditResumeWorkExepr {
    private List<ContentBean> content;

    /** 一条记录. */
    public static class ContentBean {
        private String id;
        /**
         * industry_id and industry_name come from the same row. Both are strings, so an id used as
         * a number needs parsing.
         */
        private String industry_id;
        private String industry_name;
        private String company_name;
        /**
         * Dates are plain text with no parsing here; convert them before ordering records by time.
         */
        private String start_date;
        private String end_date;
        private String job_title;
        private String work_desc;

        public String getId() {
            return id;
        }

        public String getIndustry_id() {
            return industry_id;
        }

        public String getIndustry_name() {
            return industry_name;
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

        public String getJob_title() {
            return job_title;
        }

        public String getWork_desc() {
            return work_desc;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
