package com.zenlazo.adroid.zenlazo.entity;

/**
 * 刷新岗位、通告 (job/jobrefresh) 的回应: 页面只显示其 message.
 */
public class JobRefresh {
    private String message;

    public String getMessage() {
        return message;
    }
}
