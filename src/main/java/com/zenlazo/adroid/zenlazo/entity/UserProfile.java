/*
 * Holds only a message string, which stays null until set.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 修改个人信息 (member/userprofile) 的回应.
 */
public class UserProfile {
    private String message;

    public String getMessage() {
        return message;
    }
}
