/*
 * Wraps the access-token reply: content holds an int timestamp and an access_token string, read
 * through getters because the class declares no setters.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 接口访问令牌 (account/accesstoken): 发送短信验证码前取得的 timestamp 与 access_token.
 */
public class AccessToken {
    private ContentBean content;

    /** 令牌内容. */
    public static class ContentBean {
        private int timestamp;
        private String access_token;

        public int getTimestamp() {
            return timestamp;
        }

        public String getAccess_token() {
            return access_token;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
