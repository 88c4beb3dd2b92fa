package com.zenlazo.adroid.zenlazo.entity;

/**
 * 删除岗位或通告 (job/jobdelete) 的回应: 成功时 error 为 0, content 为空串.
 */
public class JobDelete {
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
