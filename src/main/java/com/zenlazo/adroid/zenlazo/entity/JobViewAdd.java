/*
 * Holds the reply to recording a job view. error reads 0, and code or content read null, when the
 * key is absent.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 职位浏览记录的回答 (job/jobviewadd): {"error","code","content"}.
 */
public class JobViewAdd {
    private int error;
    private String code;
    private String content;

    public int getError() {
        return error;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
