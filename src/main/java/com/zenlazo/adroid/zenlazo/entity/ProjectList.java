/*
 * Holds a company's projects as a list under content, each entry four display strings: name,
 * category, highlight tag and status text.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 企业的项目列表 (project/projectlist): {"content":[{"project_name","catalog_name","tag_name","status_name"}]}.
 */
public class ProjectList {
    /**
     * Null until assigned, and an empty list differs from an unset one, so callers should handle
     * both before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * 一个项目: 名称、类别、亮点标签和状态文字.
     */
    public static class ContentBean {
        private String project_name;
        private String catalog_name;
        private String tag_name;
        private String status_name;

        public String getProject_name() {
            return project_name;
        }

        public String getCatalog_name() {
            return catalog_name;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getStatus_name() {
            return status_name;
        }
    }
}
