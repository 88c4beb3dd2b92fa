/*
 * Parses the resume-status option list into id and name pairs, both held as text and read back
 * only through getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 简历状态选项列表 (common/displaystatuslist).
 */
public class DisplayStatusList {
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
