/*
 * Wraps only the message text from a delete reply; no error code is kept.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 删除一条简历记录 (工作/教育/项目/获奖/求职意向) 的回应: {"error","message"}.
 */
public class DeleteWorkExperience {
    private String message;

    public String getMessage() {
        return message;
    }
}
