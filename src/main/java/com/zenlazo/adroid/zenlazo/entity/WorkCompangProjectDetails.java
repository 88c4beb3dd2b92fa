/*
 * Holder for one company project's detail reply. The nested ContentBean mirrors the JSON keys, and
 * since every field is a String, any absent key stays null.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 公司项目详情 (project/projectdetail): {"content":{"project_name","start_date",...}}.
 */
public class WorkCompangProjectDetails {
    private ContentBean content;

    public static class ContentBean {
        private String project_name;
        /**
         * Start and end dates are kept as the server's text; nothing here compares or parses them.
         */
        private String start_date;
        private String end_date;
        /**
         * Category and tag arrive as plain text, not as numeric ids.
         */
        private String catalog_name;
        private String tag_name;
        private String project_desc;

        public String getProject_name() {
            return project_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getCatalog_name() {
            return catalog_name;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getProject_desc() {
            return project_desc;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
