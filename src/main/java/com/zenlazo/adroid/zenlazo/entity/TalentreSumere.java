/*
 * Holds every key of the resume-forwarding answer: the numeric error flag, the code as a string,
 * the message and the content.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 简历转发 (talent/talentresumerepost): {"error","code","message","content":""}.
 */
public class TalentreSumere {
    private int error;
    private String code;
    private String message;
    private String content;

    public int getError() {
        return error;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }
}
