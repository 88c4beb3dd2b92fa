package com.zenlazo.adroid.zenlazo.entity;

/**
 * 清空"谁看过我"的未读标记的回答 (member/uservieweremptyclean, {"error","message"});
 * the caller reads nothing from it.
 */
public class UserViewEremptyClean {
}
