/*
 * Wraps one notice_number held as text; parse it before comparing with zero, and expect null when
 * unset.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 未读通知数 (member/usernoticenumber, customer/customernoticenumber).
 */
public class UserNoticenNmber {
    private ContentBean content;

    /** 通知数. */
    public static class ContentBean {
        private String notice_number;

        public String getNotice_number() {
            return notice_number;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
