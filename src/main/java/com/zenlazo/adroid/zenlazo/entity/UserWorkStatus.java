/*
 * Keeps only the reply's message text and ignores any other key.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 修改求职状态 (member/userworkstatus) 的回应.
 */
public class UserWorkStatus {
    private String message;

    public String getMessage() {
        return message;
    }
}
