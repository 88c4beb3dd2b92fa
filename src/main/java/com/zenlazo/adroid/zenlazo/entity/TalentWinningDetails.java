/*
 * Holds a talent's awards as a list of name and date string pairs; the date is not parsed, so
 * sorting by it follows string order.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 达人获奖 (talent/talentawardlist): {"content":[{"award_name","award_date"}]}.
 */
public class TalentWinningDetails {
    private List<ContentBean> content;

    /** One award. */
    public static class ContentBean {
        private String award_name;
        private String award_date;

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
