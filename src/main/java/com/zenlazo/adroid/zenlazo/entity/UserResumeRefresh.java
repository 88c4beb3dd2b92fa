/*
 * Holds the refresh reply; check error and code together, since an unset error reads 0 and an
 * unset code reads null.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 刷新简历 (member/userresumerefresh) 的回应: 成功时 content 为空串; 登录失效时 error 1, code "10004".
 */
public class UserResumeRefresh {
    private int error;
    private String code;
    private String message;
    private String content;

    public int getError() {
        return error;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }
}
