/*
 * Reports the user's sign-up state for one event as a status code, the button text and the apply
 * id.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 当前用户在活动中的报名状态 (event/eventuserstatus).
 */
public class EventUserStatus {
    private ContentBean content;

    /**
     * 报名状态.
     */
    public static class ContentBean {
        /** 1 可报名, 2 报名截止, 3 活动结束, 4 已报名 */
        private int status;
        /** 按钮文字 */
        private String status_name;
        /** 报名编号 */
        private String apply_id;

        public int getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getApply_id() {
            return apply_id;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
