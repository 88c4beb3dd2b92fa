/*
 * Holds two status strings under one content object; audit_status and status are kept as sent, and
 * nothing here maps either to a meaning.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 实名认证信息 (member/userauthinfo): 审核状态和状态文字.
 */
public class UserAuthInfo {
    private ContentBean content;

    /** 内容. */
    public static class ContentBean {
        private String audit_status;
        private String status;

        public String getAudit_status() {
            return audit_status;
        }

        public String getStatus() {
            return status;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
