package com.zenlazo.adroid.zenlazo.entity;

/**
 * 是否已对目标用户用过某项服务 (service/serviceactioncheck, code=contact|chat, target_id):
 * {"error":0|1,"code","message","content"}. error 0: already used, content then says so
 * ("服务列表已存在目标用户"); error 1 with code "12005": not yet.
 */
public class ServiceActionCheck {
    private int error;
    private String code;
    private String content;

    public int getError() {
        return error;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
