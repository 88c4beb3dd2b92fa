/*
 * Holds only the message text of the save answer.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 保存自我介绍/个人优势 (member/usersuperior) 的回应.
 */
public class SelfPreservation {
    private String message;

    public String getMessage() {
        return message;
    }
}
