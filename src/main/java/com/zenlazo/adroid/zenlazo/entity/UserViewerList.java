package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 谁看过我 (member/userviewerlist): {"error","message","content":[{"id","avatar","is_auth","user_name",
 * "short_name","industry_name","type_name","size_name","create_time"}]}, one row per company user who viewed me.
 */
public class UserViewerList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One view: the viewer's company and when it looked. id is the view record (the "readId" of its detail). */
    public static class ContentBean {
        private String id;
        private String avatar;
        private String is_auth;
        private String user_name;
        private String short_name;
        private String industry_name;
        private String type_name;
        private String size_name;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIs_auth() {
            return is_auth;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getSize_name() {
            return size_name;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
