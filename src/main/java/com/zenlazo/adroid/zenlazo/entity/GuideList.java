/*
 * Lists guides as guide_id and title pairs. getContent() returns null when the reply has no
 * content array, so callers must check before iterating.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 使用指南列表 (common/guidelist).
 */
public class GuideList {
    private List<ContentBean> content;

    /** 一篇指南. */
    public static class ContentBean {
        private String guide_id;
        private String title;

        public String getGuide_id() {
            return guide_id;
        }

        public String getTitle() {
            return title;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
