/*
 * Wraps one viewer record in a ContentBean: who looked (name, avatar, job title), their company
 * (short name, city, type, size, id) and when. All fields are text, and getContent returns null
 * when the wrapper is unset, so check it before reading any field.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 一条"谁看过我"的详情 (member/userviewerinfo?id=): {"error","message","content":{"user_name","short_name",
 * "avatar","job_title","city_name","type_name","size_name","create_time","company_id","view_uid"}}.
 */
public class UserViewerInfo {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /** The company user who viewed me (view_uid), their company (company_id) and when they looked. */
    public static class ContentBean {
        private String user_name;
        private String short_name;
        private String avatar;
        private String job_title;
        private String city_name;
        private String type_name;
        private String size_name;
        /**
         * View time as raw text; parse it before comparing dates.
         */
        private String create_time;
        private String company_id;
        /**
         * Viewer's user id as text, distinct from company_id above; keep the two apart when one is
         * needed for the person and the other for the company.
         */
        private String view_uid;

        public String getUser_name() {
            return user_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getJob_title() {
            return job_title;
        }

        public String getCity_name() {
            return city_name;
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

        public String getCompany_id() {
            return company_id;
        }

        public String getView_uid() {
            return view_uid;
        }
    }
}
