/*
 * Holds the publish-time filter options as id and name pairs; unlike most entries in this package,
 * each entry also has setters, so its values can be changed after reading.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 发布时间列表 (filter/publishedlist): {"content":[{"id","name"}]}.
 */
public class PublishedList {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        /**
         * An int, so an unset id reads as 0.
         */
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
