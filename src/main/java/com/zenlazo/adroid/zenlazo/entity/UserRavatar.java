/*
 * Holds only a message string, which is null until set.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 上传头像 (member/useravatar) 的回应.
 */
public class UserRavatar {
    private String message;

    public String getMessage() {
        return message;
    }
}
