/*
 * Maps the create-company reply: an int error code, a message, a content string and the short
 * name, each exposed by a getter.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 新建公司 (company/companyadd) 的回应: {"error","message","content","short_name"}.
 */
public class CompanyAdd {
    /**
     * Reads 0 when the key is absent.
     */
    private int error;
    private String message;
    private String content;
    private String short_name;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getShort_name() {
        return short_name;
    }
}
