/*
 * Holds one page of the user's signed-up events, each row with id, title, cover, status and text
 * labels for start time and area. event_status is a primitive int, while its label arrives
 * separately as text.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 我报名的活动列表 (event/eventuserlist), 分页.
 */
public class EventUserList {
    private List<ContentBean> content;

    /**
     * 一项活动.
     */
    public static class ContentBean {
        private String event_id;
        private String title;
        private String cover;
        /** 1 未开始, 2 进行中, 3 已结束 */
        private int event_status;
        private String event_status_name;
        /** 开始时间文字 */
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

        public int getEvent_status() {
            return event_status;
        }

        public String getEvent_status_name() {
            return event_status_name;
        }

        public String getStart_name() {
            return start_name;
        }

        public String getArea_name() {
            return area_name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
