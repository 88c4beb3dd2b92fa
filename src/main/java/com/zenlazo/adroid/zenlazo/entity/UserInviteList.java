/*
 * Models a page of received job invitations as ContentBean rows. Each row pairs the inviting
 * company's logo and short name with the job's name, city and salary, plus the invite time and a
 * status label. getContent returns the held list itself, and it is null when unset.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 求职者收到的职位邀请 (member/userinvitelist?status=&page=): {"error","message","content":[{"invite_id","logo",
 * "job_name","city_name","short_name","salary_name","invite_time","status_name"}]}.
 */
public class UserInviteList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One invitation: the job and company that invited me, when, and its state. */
    public static class ContentBean {
        /**
         * The row has no job id; only this invitation id identifies it.
         */
        private String invite_id;
        private String logo;
        private String job_name;
        private String city_name;
        private String short_name;
        private String salary_name;
        private String invite_time;
        /**
         * Status comes only as display text, with no numeric code beside it.
         */
        private String status_name;

        public String getInvite_id() {
            return invite_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getInvite_time() {
            return invite_time;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
