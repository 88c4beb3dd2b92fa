/*
 * Holds the reply to sending a code for a phone change: an int error, which reads 0 when absent,
 * and a message.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 更换手机号验证码发送结果 (account/modifysendcode).
 */
public class MeSettingModifyPhoneNumber {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
