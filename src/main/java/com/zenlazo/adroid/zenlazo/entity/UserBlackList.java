/*
 * Carries the blocked-company list as ContentBean rows, each an id and a display name; getContent
 * hands back the held list itself, and it is null when unset.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 屏蔽公司列表 (member/userblacklist).
 */
public class UserBlackList {
    private List<ContentBean> content;

    /** 一条屏蔽记录. */
    public static class ContentBean {
        private String id;
        private String black_name;

        public String getId() {
            return id;
        }

        public String getBlack_name() {
            return black_name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
