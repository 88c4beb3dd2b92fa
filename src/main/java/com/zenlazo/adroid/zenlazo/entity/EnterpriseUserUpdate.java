/*
 * Keeps the profile-save reply's numeric error code, message and plain-text content, each read
 * through a getter.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 保存个人信息 (customer/customerprofileupdate) 的回应: {"error","message","content"}.
 */
public class EnterpriseUserUpdate {
    /**
     * Primitive int, so it reads 0 when never filled.
     */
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
