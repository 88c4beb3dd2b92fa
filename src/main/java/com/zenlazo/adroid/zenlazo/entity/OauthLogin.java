/*
 * Carries the third-party login answer in one content object. It holds the external account's
 * open_id, union_id, platform type and its access and refresh tokens, plus the linked user_id and
 * the app token. The external ids and tokens are what a binding request needs, and user_id with
 * token form the logged-in identity once the account is bound.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 第三方登录结果 (account/oauthlogin): 未绑定时 token 为 null, 带回第三方账号信息供绑定手机号.
 */
public class OauthLogin {
    private ContentBean content;

    /** 第三方账号与绑定的用户. */
    public static class ContentBean {
        private String open_id;
        private String union_id;
        /**
         * Names which third-party platform issued the ids and tokens beside it; it is kept as
         * plain text and nothing here checks it.
         */
        private String oauth_type;
        private String access_token;
        private String refresh_token;
        private String user_id;
        private String token;

        public String getOpen_id() {
            return open_id;
        }

        public String getUnion_id() {
            return union_id;
        }

        public String getOauth_type() {
            return oauth_type;
        }

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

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
