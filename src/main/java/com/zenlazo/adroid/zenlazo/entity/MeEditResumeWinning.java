/*
 * Lists award records as id, award name and award date strings. The date is not parsed here, and
 * an absent key leaves its getter returning null.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 获奖情况列表 (member/userawardlist).
 */
public class MeEditResumeWinning {
    private List<ContentBean> content;

    /** 一条记录. */
    public static class ContentBean {
        /**
         * Compare with equals, not ==.
         */
        private String id;
        private String award_name;
        private String award_date;

        public String getId() {
            return id;
        }

        public String getAward_name() {
            return award_name;
        }

        public String getAward_date() {
            return award_date;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
