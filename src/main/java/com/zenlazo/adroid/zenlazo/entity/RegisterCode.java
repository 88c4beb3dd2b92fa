/*
 * Holds the code-sending answer as a numeric error flag, message text and a content string; the
 * three sending endpoints share this one shape.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 短信验证码发送结果 (account/registersendcode, account/forgetsendcode, account/bindsendcode): 成功时 content 为空串.
 */
public class RegisterCode {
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
