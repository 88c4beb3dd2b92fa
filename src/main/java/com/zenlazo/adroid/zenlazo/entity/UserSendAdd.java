/*
 * Holds only a message string, left null until set.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 投递简历的回答 (member/usersendadd): {"message"}.
 */
public class UserSendAdd {
    private String message;

    public String getMessage() {
        return message;
    }
}
