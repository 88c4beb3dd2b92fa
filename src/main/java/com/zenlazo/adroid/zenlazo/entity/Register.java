/*
 * Holds only the registration answer's numeric error flag and its message text.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 注册结果 (account/register).
 */
public class Register {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
