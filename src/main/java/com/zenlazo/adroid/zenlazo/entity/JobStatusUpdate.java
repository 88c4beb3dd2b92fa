package com.zenlazo.adroid.zenlazo.entity;

/**
 * 关闭或开放岗位、通告 (job/jobstatusupdate) 的回应: 成功时 error 为 0, content 为空串.
 */
public class JobStatusUpdate {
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
