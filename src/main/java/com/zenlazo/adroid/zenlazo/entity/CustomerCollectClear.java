package com.zenlazo.adroid.zenlazo.entity;

/**
 * 清空收藏的回答 (member/usercollectclean); the callers read nothing from it.
 */
public class CustomerCollectClear {
}
