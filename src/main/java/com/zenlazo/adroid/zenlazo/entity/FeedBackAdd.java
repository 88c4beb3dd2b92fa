/*
 * Keeps the feedback reply's numeric error code, message and text content; error is a primitive
 * int and reads 0 when unfilled.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 意见反馈提交结果 (account/feedbackadd).
 */
public class FeedBackAdd {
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
