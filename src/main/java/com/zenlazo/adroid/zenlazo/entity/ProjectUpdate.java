package com.zenlazo.adroid.zenlazo.entity;

/**
 * 新建项目 (project/projectupdate) 的回应: 页面只显示其 message.
 */
public class ProjectUpdate {
    private String message;

    public String getMessage() {
        return message;
    }
}
