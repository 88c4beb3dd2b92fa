/*
 * Holds the team highlight tags as a list of string id and name pairs; it has the same shape as
 * ProjectTagList but is a separate list.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 团队亮点标签列表 (common/customertaglist): {"content":[{"id","name"}]}.
 */
public class TeamHighlights {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** One tag. */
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
