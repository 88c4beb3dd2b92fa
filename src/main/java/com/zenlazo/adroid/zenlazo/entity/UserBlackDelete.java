/*
 * Holds the reply to removing a blocked company: an int error, which stays 0 when unset, plus
 * message and content as text.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 删除屏蔽公司结果 (member/userblackdelete).
 */
public class UserBlackDelete {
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
