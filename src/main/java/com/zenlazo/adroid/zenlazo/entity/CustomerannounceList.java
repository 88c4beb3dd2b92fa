/*
 * Carries a recruiter's announcement list with one row per posting. Every field, the counts
 * included, is held as text and exposed only through getters. No code here sets a value, so fields
 * are null unless a reflective reader fills them.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 企业的通告列表 (job/customerannouncelist): 与岗位列表同形.
 */
public class CustomerannounceList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 一个通告: job_status 0待审核, 1招聘中, 2已关闭, 3未通过; 浏览、私聊、转发数为字符串.
     */
    public static class ContentBean {
        private String job_id;
        private String company_id;
        private String job_name;
        /**
         * Status codes arrive as strings, so compare with "0" through "3" rather than parsing
         * numbers.
         */
        private String job_status;
        private String view_count;
        private String chat_count;
        private String share_count;

        public String getJob_id() {
            return job_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getJob_status() {
            return job_status;
        }

        public String getView_count() {
            return view_count;
        }

        public String getChat_count() {
            return chat_count;
        }

        public String getShare_count() {
            return share_count;
        }
    }
}
