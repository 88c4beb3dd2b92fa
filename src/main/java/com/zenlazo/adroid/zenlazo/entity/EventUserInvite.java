/*
 * Wraps the invitation reply, whose content is a single string.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 活动邀请函 (event/eventuserinvite): content 为邀请函图片地址.
 */
public class EventUserInvite {
    private String content;

    public String getContent() {
        return content;
    }
}
