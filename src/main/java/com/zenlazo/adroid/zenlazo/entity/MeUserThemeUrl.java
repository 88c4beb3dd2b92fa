/*
 * Wraps the theme image URL in a nested object. getContent() is null when absent, so check it
 * before calling getTheme_url().
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 当前主题图片 (member/userthemeurl).
 */
public class MeUserThemeUrl {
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
