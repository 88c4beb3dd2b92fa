package com.zenlazo.adroid.zenlazo.entity;

/**
 * 求职者确认面试的回答 (member/userinterviewconfirm): {"error","message"}; the caller shows the message.
 */
public class UserInterviewConfirm {
    private String message;

    public String getMessage() {
        return message;
    }
}
