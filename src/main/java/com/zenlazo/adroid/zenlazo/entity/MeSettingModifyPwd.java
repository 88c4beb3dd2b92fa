/*
 * Holds the password-change reply as an int error, which reads 0 when absent, and a message
 * string.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 修改密码结果 (account/modifypassword).
 */
public class MeSettingModifyPwd {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
