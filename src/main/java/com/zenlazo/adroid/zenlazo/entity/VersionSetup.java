/*
 * Reply of the identity choice: a numeric error code plus message text, nothing else.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 选择身份结果 (account/versionsetup).
 */
public class VersionSetup {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
