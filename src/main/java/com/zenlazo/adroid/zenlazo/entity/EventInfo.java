/*
 * Holds an event's id plus its share title, link, description and image in one content object, all
 * as strings read through getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 活动详情 (event/eventinfo): 活动编号与分享信息.
 */
public class EventInfo {
    /**
     * Stays null unless filled, so reading the share fields needs a null check on this first.
     */
    private ContentBean content;

    /**
     * 活动内容.
     */
    public static class ContentBean {
        private String event_id;
        /** 分享标题 */
        private String share_title;
        /** 分享链接 */
        private String share_url;
        /** 分享描述 */
        private String share_desc;
        /** 分享图片 */
        private String share_img;

        public String getEvent_id() {
            return event_id;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_img() {
            return share_img;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
