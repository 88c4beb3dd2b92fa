/*
 * Holds one message string, which stays null until it is set.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 收藏的回答 (member/usercollectadd): {"message"}.
 */
public class UserCollectad {
    private String message;

    public String getMessage() {
        return message;
    }
}
