/*
 * Holds one boolean, content; an unset value reads false, the same as an explicit false.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 是否收藏了职位 (member/usercollectcheck): {"content":true|false}.
 */
public class UserCollectCheckWork {
    private boolean content;

    public boolean isContent() {
        return content;
    }
}
