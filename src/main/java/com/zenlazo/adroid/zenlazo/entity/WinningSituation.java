/*
 * Holder for one award record; content is null when the reply lacks it, and both fields stay raw
 * text.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 一条获奖情况 (member/userawardinfo).
 */
public class WinningSituation {
    private ContentBean content;

    /** 记录内容. */
    public static class ContentBean {
        private String award_name;
        /**
         * The date is kept as text and is not parsed.
         */
        private String award_date;

        public String getAward_name() {
            return award_name;
        }

        public String getAward_date() {
            return award_date;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
