/*
 * Holds the job highlight tags as id and name pairs; the id identifies a tag and the name is for
 * display.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 岗位亮点标签列表 (common/jobtaglist): {"content":[{"id","name"}]}.
 */
public class CustomerTagList {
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
