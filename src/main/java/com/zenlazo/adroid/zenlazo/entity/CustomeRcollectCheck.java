/*
 * Reduces a collected-or-not reply to one boolean, which reads false when the reply omits it.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 收藏状态 (customer/customercollectcheck, member/usercollectcheck): {"error","message","content":true|false}.
 */
public class CustomeRcollectCheck {
    private boolean content;

    public boolean isContent() {
        return content;
    }
}
