/*
 * Holds a talent's work history as a list, one entry per job: company, industry label, job title,
 * description and a start and end date, all plain strings read through getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 达人工作经验 (talent/talentworklist): {"content":[{"company_name","industry_name","job_title","work_desc","start_date","end_date"}]}.
 */
public class TalentsWorkDetails {
    private List<ContentBean> content;

    /** One job held. */
    public static class ContentBean {
        private String company_name;
        private String industry_name;
        private String job_title;
        private String work_desc;
        /**
         * Neither date is parsed or checked here, and either may be null if unset, so guard them
         * before formatting.
         */
        private String start_date;
        private String end_date;

        public String getCompany_name() {
            return company_name;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getWork_desc() {
            return work_desc;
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
