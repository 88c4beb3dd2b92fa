/*
 * Holds one page of events, each row with its id, title, cover, sign-up status and text labels for
 * start, area and status. apply_status is a primitive int while the rest are strings.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 活动列表 (event/eventlist?page=): {"error","message","content":[{"event_id","title","cover","apply_status":1|2|3,
 * "apply_status_name","start_name","area_name"}]}; 没有更多时 content 为 "".
 */
public class EventList {
    /**
     * Stays null unless filled, so a null check is needed before reading rows.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** 一个活动; apply_status 1 为可报名 (蓝色标签), 2 和 3 为灰色标签. */
    public static class ContentBean {
        private String event_id;
        private String title;
        private String cover;
        /**
         * Primitive int, so a missing value reads 0, which is none of the codes 1, 2 or 3.
         */
        private int apply_status;
        private String apply_status_name;
        private String start_name;
        private String area_name;

        public String getEvent_id() {
            return event_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getApply_status() {
            return apply_status;
        }

        public String getApply_status_name() {
            return apply_status_name;
        }

        public String getStart_name() {
            return start_name;
        }

        public String getArea_name() {
            return area_name;
        }
    }
}
