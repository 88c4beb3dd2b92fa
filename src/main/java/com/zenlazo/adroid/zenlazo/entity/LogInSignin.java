/*
 * Holds the login result: an error number and, nested, the identity the login returns (token, user
 * id and user name). The nested fields and content itself have setters, so a caller can fill or
 * replace them after parsing.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 手机号密码登录结果 (account/login).
 */
public class LogInSignin {
    private int error;
    private ContentBean content;

    /** 登录得到的身份. */
    public static class ContentBean {
        private String token;
        private String user_id;
        private String user_name;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

    public int getError() {
        return error;
    }

    /**
     * Null unless the reply had a content object or setContent was called.
     */
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }
}
