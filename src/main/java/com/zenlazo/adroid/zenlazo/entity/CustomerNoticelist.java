package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 企业消息页各栏的概要 (customer/customernoticelist):
 * {"error":0|1,"message","content":[{"notice_type","is_new","notice_info","notice_number","last_time"}]}.
 */
public class CustomerNoticelist {
    private int error;
    private List<ContentBean> content;

    public int getError() {
        return error;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One row of the message page. notice_type: "1" who viewed my jobs, "2" new resumes,
     * "3" invitation states, "5" chats, "6" system notices; is_new "1" when there is something
     * unread, notice_info its latest line and notice_number how many.
     */
    public static class ContentBean {
        private String notice_type;
        private String is_new;
        private String notice_info;
        private String notice_number;
        private String last_time;

        public String getNotice_type() {
            return notice_type;
        }

        public String getIs_new() {
            return is_new;
        }

        public String getNotice_info() {
            return notice_info;
        }

        public String getNotice_number() {
            return notice_number;
        }

        public String getLast_time() {
            return last_time;
        }
    }
}
