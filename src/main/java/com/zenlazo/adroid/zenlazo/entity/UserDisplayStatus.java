/*
 * Holds a status-change reply: an int error that stays 0 when unset, plus message and content as
 * text.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 修改简历状态/联系方式状态结果 (member/userdisplaystatus, member/usercontactstatus).
 */
public class UserDisplayStatus {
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
