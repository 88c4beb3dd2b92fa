/*
 * Holds the service-use answer's error flag, message and content string; the code key in the
 * answer has no field here.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 使用一次服务 (service/serviceactionadd): {"error","code","message","content":"服务列表添加成功"}.
 */
public class ServiceActionAdd {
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
