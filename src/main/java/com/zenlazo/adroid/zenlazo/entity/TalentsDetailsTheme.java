/*
 * Holds the address of a talent's theme background as one string inside a single content object;
 * both layers must be non-null before reading.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 达人主题背景 (talent/talentcover): {"content":{"theme_url"}}.
 */
public class TalentsDetailsTheme {
    private ContentBean content;

    /** The talent's theme. */
    public static class ContentBean {
        private String theme_url;

        public String getTheme_url() {
            return theme_url;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
