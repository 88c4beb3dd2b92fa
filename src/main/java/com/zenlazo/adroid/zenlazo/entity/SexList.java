/*
 * Holds the sex options as a list of int id and name pairs. Each entry has setters as well as
 * getters, so a caller can build or change options locally, and an id that is never assigned reads
 * as 0.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 性别列表 (common/sexlist): {"content":[{"id","name"}]}.
 */
public class SexList {
    private List<ContentBean> content;

    /** One sex entry. */
    public static class ContentBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
