/*
 * Models the collected-talent list in two levels. Each ContentBean row holds the content_id of the
 * collection entry and a nested InfoBean with the person's avatar, name, sex, category, city,
 * experience and degree, all as text. Nothing in the class writes a field, so every getter returns
 * null until the fields are set from outside.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 收藏的人才 (member/usercollectlist, type 1): {"content":[{"content_id","info":{"avatar","user_name","sex",...}}]}.
 */
public class UserCollectList {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        private String content_id;
        /**
         * A row without the nested object returns null here, so check it before calling any
         * InfoBean getter.
         */
        private InfoBean info;

        /**
         * The collected talent.
         */
        public static class InfoBean {
            private String avatar;
            private String user_name;
            /**
             * Sex is text, not a number, so compare it with equals.
             */
            private String sex;
            private String cat_name;
            private String city_name;
            private String exper_name;
            private String degree_name;

            public String getAvatar() {
                return avatar;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getSex() {
                return sex;
            }

            public String getCat_name() {
                return cat_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getExper_name() {
                return exper_name;
            }

            public String getDegree_name() {
                return degree_name;
            }
        }

        public String getContent_id() {
            return content_id;
        }

        public InfoBean getInfo() {
            return info;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
