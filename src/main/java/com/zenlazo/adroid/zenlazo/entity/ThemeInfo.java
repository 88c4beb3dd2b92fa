/*
 * Holds one theme's address as the only field inside a single content object.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 一个主题的详情 (common/themeinfo).
 */
public class ThemeInfo {
    private ContentBean content;

    /** 内容. */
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
