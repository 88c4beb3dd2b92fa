/*
 * Maps the save-company reply as an int error code, a message and a content string.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 保存公司信息 (company/companyupdate) 的回应: {"error","message","content"}.
 */
public class CompanyUpdate {
    /**
     * Reads 0 when the key is absent.
     */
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
