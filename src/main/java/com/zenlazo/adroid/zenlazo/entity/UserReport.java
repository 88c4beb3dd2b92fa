/*
 * Wraps the job seeker's counters in one ContentBean. Each count and the resume completeness are
 * text, so any total or comparison needs parsing, and content is null when unset.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 求职者的统计数字 (member/userreport): 浏览, 关注, 分享, 作品, 投递, 沟通, 收藏, 简历完整度.
 */
public class UserReport {
    private ContentBean content;

    /** 内容. */
    public static class ContentBean {
        /**
         * As text, counts sort by character, so "9" comes after "10"; parse them before ranking.
         */
        private String customer_view;
        private String follow_count;
        private String share_count;
        private String photo_count;
        private String post_count;
        private String chat_count;
        private String collect_count;
        /**
         * Completeness is text as well; parse it before drawing or comparing a ratio.
         */
        private String resume_full;

        public String getCustomer_view() {
            return customer_view;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public String getShare_count() {
            return share_count;
        }

        public String getPhoto_count() {
            return photo_count;
        }

        public String getPost_count() {
            return post_count;
        }

        public String getChat_count() {
            return chat_count;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public String getResume_full() {
            return resume_full;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
