/*
 * Maps a company page background as one ContentBean with a single theme image URL.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 公司主页背景 (company/companytheme): {"content":{"theme_url"}}.
 */
public class CompanyTheme {
    /**
     * Null if content is absent.
     */
    private ContentBean content;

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
