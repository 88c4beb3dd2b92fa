package com.zenlazo.adroid.zenlazo.entity;

/**
 * 客服动作聊天记录的回答; the callers read nothing from it.
 */
public class ServiceActionChatAdd {
}
