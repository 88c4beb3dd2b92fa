/*
 * Holds the skin-colour options as a list of int id and name pairs, read-only through getters; an
 * id that is never assigned reads as 0.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 肤色列表 (common/complexionlist): {"content":[{"id","name"}]}.
 */
public class SkinColour {
    private List<ContentBean> content;

    /** One entry of the list. */
    public static class ContentBean {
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
