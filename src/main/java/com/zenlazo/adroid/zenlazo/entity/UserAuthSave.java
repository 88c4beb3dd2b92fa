/*
 * Holds only the message text of the submission answer.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 提交实名认证 (member/userauthsave) 的回应.
 */
public class UserAuthSave {
    private String message;

    public String getMessage() {
        return message;
    }
}
