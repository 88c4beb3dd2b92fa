package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 系统通知列表 (member/usersystemlist, customer/customersystemlist):
 * {"error","message","content":[{"notice_type","content","notice_time","content_model","content_id","info":{"content_title","content_img"}}]}.
 */
public class SystemNotice {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One notice. notice_type "1" is plain text, "2" a card with the title and picture in info;
     * content_model names what content_id points at ("1" article … "5" course).
     */
    public static class ContentBean {
        private String notice_type;
        private String content;
        private String notice_time;
        private String content_model;
        private String content_id;
        private InfoBean info;

        public String getNotice_type() {
            return notice_type;
        }

        public String getContent() {
            return content;
        }

        public String getNotice_time() {
            return notice_time;
        }

        public String getContent_model() {
            return content_model;
        }

        public String getContent_id() {
            return content_id;
        }

        public InfoBean getInfo() {
            return info;
        }

        /** The card's title and picture. */
        public static class InfoBean {
            private String content_title;
            private String content_img;

            public String getContent_title() {
                return content_title;
            }

            public String getContent_img() {
                return content_img;
            }
        }
    }
}
