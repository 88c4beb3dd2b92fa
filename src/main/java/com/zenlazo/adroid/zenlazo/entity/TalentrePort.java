/*
 * Holds a talent's three counters under one content object, read through getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 人才的统计数字 (talent/talentreport): 人气, 关注, 转发.
 */
public class TalentrePort {
    private ContentBean content;

    /** 内容. */
    public static class ContentBean {
        private int click_count;
        /**
         * A String, unlike the two int counters beside it, so parse it before adding or comparing,
         * and expect null when unset.
         */
        private String follow_count;
        private int repost_count;

        public int getClick_count() {
            return click_count;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public int getRepost_count() {
            return repost_count;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
