/*
 * Wraps one invitation detail: a job id and an invite status, both text, so compare the status
 * with equals; content is null when unset.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 面试邀请详情 (member/userinviteinfo): {"content":{"job_id","invite_status"}}.
 */
public class UserInviteInfo {
    private ContentBean content;

    public static class ContentBean {
        private String job_id;
        private String invite_status;

        public String getJob_id() {
            return job_id;
        }

        public String getInvite_status() {
            return invite_status;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
