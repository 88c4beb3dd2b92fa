/*
 * Holds the selectable project highlight tags as a list of id and name pairs; the ids are kept as
 * strings, not numbers.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 项目亮点标签列表 (common/projecttaglist): {"content":[{"id","name"}]}.
 */
public class ProjectTagList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 一个标签.
     */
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
}
