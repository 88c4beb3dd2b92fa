/*
 * Holds the logout reply. error is an int that reads 0 when absent, while message and content stay
 * null.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 退出登录结果 (account/logout): 成功时 content 为空串.
 */
public class LoginExit {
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
