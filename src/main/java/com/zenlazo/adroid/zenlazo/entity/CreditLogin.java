/*
 * Holds the login-credit reply: an int error code, which is 0 when absent, and a text result for
 * display.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 登录积分结果 (account/creditlogin): content 为结果说明, 如"成功获取积分".
 */
public class CreditLogin {
    private int error;
    private String content;

    public int getError() {
        return error;
    }

    public String getContent() {
        return content;
    }
}
