/*
 * Text content; "true".equals(getContent()) gives false for both null and "false".
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 是否投递过简历 (member/usersendcheck): {"content":"true"|"false"}.
 */
public class UserSendCheckd {
    private String content;

    public String getContent() {
        return content;
    }
}
