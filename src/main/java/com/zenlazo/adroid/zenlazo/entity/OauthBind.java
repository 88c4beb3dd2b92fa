/*
 * Holds the identity returned after a binding call: one content object carrying a user id and a
 * token, both plain strings read back through getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 第三方账号绑定手机号结果 (account/oauthbindlogin, account/oauthbindregister).
 */
public class OauthBind {
    private ContentBean content;

    /** 绑定后登录的身份. */
    public static class ContentBean {
        private String user_id;
        private String token;

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
