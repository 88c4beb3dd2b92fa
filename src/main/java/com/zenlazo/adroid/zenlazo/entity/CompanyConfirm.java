/*
 * Maps the reply to confirming a company: a message and the company short name, both strings that
 * stay null if absent.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 确认加入公司 (company/companyconfirm) 的回应: {"message","short_name"}.
 */
public class CompanyConfirm {
    private String message;
    private String short_name;

    public String getMessage() {
        return message;
    }

    public String getShort_name() {
        return short_name;
    }
}
