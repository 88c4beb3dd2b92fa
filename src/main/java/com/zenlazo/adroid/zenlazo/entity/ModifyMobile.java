/*
 * Holds the phone-change reply: an int error that reads 0 when absent, and a message.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 更换手机号结果 (account/modifymobile).
 */
public class ModifyMobile {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
