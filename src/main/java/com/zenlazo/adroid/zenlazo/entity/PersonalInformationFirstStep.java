/*
 * Holds the save answer's numeric error flag and message text; there is no content field.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 完善个人信息 (member/usercomplete) 的回应.
 */
public class PersonalInformationFirstStep {
    private int error;
    private String message;

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
