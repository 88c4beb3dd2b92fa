package com.zenlazo.adroid.zenlazo.entity;

/**
 * 聊天状态检查 (chat/chatstatuscheck); the callers read the envelope with fastjson and nothing from this bean.
 */
public class ChatStatusCheck {
}
