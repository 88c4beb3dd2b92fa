package com.zenlazo.adroid.zenlazo.entity;

/**
 * 企业认证信息 (customer/customerauthinfo): {"content":{"audit_status"}}.
 */
public class CustomerAuthInfo {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /** The latest authentication request: audit_status "0" under review, "2" refused. */
    public static class ContentBean {
        private String audit_status;

        public String getAudit_status() {
            return audit_status;
        }
    }
}
