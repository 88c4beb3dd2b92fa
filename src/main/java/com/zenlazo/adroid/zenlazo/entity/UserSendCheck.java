/*
 * Content is text, not boolean, so use "true".equals(getContent()); a null content then reads as
 * false.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 是否投递过简历 (member/usersendcheck): {"content":"true"|"false","message"}.
 */
public class UserSendCheck {
    private String content;
    private String message;

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return message;
    }
}
