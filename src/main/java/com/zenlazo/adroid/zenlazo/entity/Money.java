/*
 * Holds salary range options as int id and name pairs. A row without an id reads 0, so 0 is
 * ambiguous between a real id and a missing one.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 薪酬范围列表 (common/salaryrangelist): {"content":[{"id","name"}]}.
 */
public class Money {
    private List<ContentEntity> content;

    /**
     * One entry of the list.
     */
    public static class ContentEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public List<ContentEntity> getContent() {
        return content;
    }
}
