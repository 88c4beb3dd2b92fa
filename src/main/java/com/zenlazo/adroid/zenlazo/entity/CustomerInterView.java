package com.zenlazo.adroid.zenlazo.entity;

/**
 * 企业发出面试通知的回答 (customer/customerinterview): {"error":0|1,"message","content":""}; error 0 with an empty
 * content means the notice was sent.
 */
public class CustomerInterView {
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
