/*
 * Maps the blood type choices as a list of id and name pairs from the reply's content array.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 血型列表 (common/bloodlist): {"content":[{"id","name"}]}.
 */
public class BloodType {
    private List<ContentBean> content;

    /** One entry of the list. */
    public static class ContentBean {
        /**
         * A numeric id, while the other id lists in this package use strings.
         */
        private int id;
        private String name;

        public int getId() {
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
