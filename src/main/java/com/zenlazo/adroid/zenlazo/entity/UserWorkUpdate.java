/*
 * Reply holder read after saving; error and message carry the outcome, since content holds nothing
 * on success.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 保存工作经历 (member/userworkupdate) 的回应: 成功时 content 为空串.
 */
public class UserWorkUpdate {
    private int error;
    private String message;
    private String content;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }
}
