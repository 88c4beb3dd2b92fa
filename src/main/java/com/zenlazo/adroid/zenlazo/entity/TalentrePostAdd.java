/*
 * Holds only the error flag and content string; the message key has no field here.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 转发数自增 (talent/talentrepostadd 等): {"error","message","content":""}.
 */
public class TalentrePostAdd {
    private int error;
    private String content;

    public int getError() {
        return error;
    }

    public String getContent() {
        return content;
    }
}
