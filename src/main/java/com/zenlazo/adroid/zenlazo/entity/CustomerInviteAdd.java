/*
 * Holds the invite-sending reply as an int error code (0 when absent), a message and a content
 * string.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 企业发出面试邀请 (customer/customerinviteadd): {"error","message","content":""}.
 */
public class CustomerInviteAdd {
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
