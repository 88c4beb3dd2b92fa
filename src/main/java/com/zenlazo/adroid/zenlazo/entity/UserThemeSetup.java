/*
 * Holds only a message string, which stays null until it is set.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 设置主题 (member/userthemesetup, company/companythemesetup) 的回应.
 */
public class UserThemeSetup {
    private String message;

    public String getMessage() {
        return message;
    }
}
