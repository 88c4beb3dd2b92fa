/*
 * Read-only holder for the intention list reply. A parser fills the private fields by name, so
 * each field name must match its JSON key exactly.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 求职意向列表 (member/userintentlist): {"content":[{"id","class_name"}]}.
 */
public class UserWorkIntention {
    /**
     * Stays null when the reply has no content key, so check it before iterating.
     */
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        private String id;
        private String class_name;

        public String getId() {
            return id;
        }

        public String getClass_name() {
            return class_name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
