/*
 * Holds the reply to adding a blocked company as plain fields; an unset error reads 0 and an unset
 * code reads null, so compare as "12003".equals(getCode()).
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 添加屏蔽公司结果 (member/userblackadd): 失败时 code 说明原因, 如 "12003".
 */
public class UserBlackAdd {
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
