/*
 * Holds the available themes as a list of id, name and address strings; the address uses the same
 * key as the one field of ThemeInfo.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 主题列表 (common/themelist).
 */
public class ThemeList {
    private List<ContentBean> content;

    /** 一个主题. */
    public static class ContentBean {
        private String theme_id;
        private String theme_name;
        private String theme_url;

        public String getTheme_id() {
            return theme_id;
        }

        public String getTheme_name() {
            return theme_name;
        }

        public String getTheme_url() {
            return theme_url;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
