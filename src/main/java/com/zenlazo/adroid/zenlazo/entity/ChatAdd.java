package com.zenlazo.adroid.zenlazo.entity;

/**
 * 添加聊天记录的回答 ({"error","message"}); the callers read nothing from it.
 */
public class ChatAdd {
}
