/*
 * Holds the company's summary counters as one nested ContentBean of six text counts, read directly
 * through getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 企业统计 (customer/customerreport): {"content":{"inbox_count","chat_count","collect_count",
 * "announce_count","job_count","project_count"}}.
 */
public class CustomerRepor {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /** The counters shown on the company's Me tab. */
    public static class ContentBean {
        /**
         * Counts come as strings, so a sum or comparison needs Integer.parseInt and a guard for
         * null or non-numeric text. For example, "3" and "4" join to "34" unless parsed.
         */
        private String inbox_count;
        private String chat_count;
        private String collect_count;
        private String announce_count;
        private String job_count;
        private String project_count;

        public String getInbox_count() {
            return inbox_count;
        }

        public String getChat_count() {
            return chat_count;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public String getAnnounce_count() {
            return announce_count;
        }

        public String getJob_count() {
            return job_count;
        }

        public String getProject_count() {
            return project_count;
        }
    }
}
