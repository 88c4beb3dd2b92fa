/*
 * Keeps only the password-recovery reply's numeric error code and message.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 找回密码结果 (account/forget).
 */
public class ForgetPassword {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
