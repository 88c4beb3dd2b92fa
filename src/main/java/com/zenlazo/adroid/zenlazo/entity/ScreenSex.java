/*
 * Holds the sex filter choices as name-only entries; with no id, a choice can only be identified
 * by its text.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 性别筛选 (filter/sexlist): {"content":[{"name"}]}.
 */
public class ScreenSex {
    private List<ContentBean> content;

    /** One sex entry. */
    public static class ContentBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
