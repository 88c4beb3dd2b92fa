/*
 * Holds only an int error, which stays 0 until set.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 取消收藏的回答 (member/usercollectdelete): {"error"}.
 */
public class UserCollectDelete {
    private int error;

    public int getError() {
        return error;
    }
}
