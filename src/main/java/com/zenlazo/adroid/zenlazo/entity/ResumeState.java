/*
 * Holds the contact-status choices as a list of string id and name pairs, the id identifying each
 * option and the name labelling it.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 联系方式状态选项列表 (common/contactstatuslist).
 */
public class ResumeState {
    private List<ContentBean> content;

    /** 一个选项. */
    public static class ContentBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
