/*
 * Wraps one project-experience record under a single content object: the catalog it belongs to,
 * the project's name, the role held, a start and end date and a free-text description.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 一条项目经历 (member/userprojectinfo).
 */
public class ProjectExpericae {
    private ContentBean content;

    /** 记录内容. */
    public static class ContentBean {
        /**
         * catalog_id and catalog_name come as a pair: the id identifies the category and the name
         * is its display text.
         */
        private String catalog_id;
        private String catalog_name;
        private String project_name;
        private String project_role;
        /**
         * Dates are kept as the server's strings; nothing here parses or orders them, so a start
         * after the end is not caught.
         */
        private String start_date;
        private String end_date;
        private String project_desc;

        public String getCatalog_id() {
            return catalog_id;
        }

        public String getCatalog_name() {
            return catalog_name;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getProject_role() {
            return project_role;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getProject_desc() {
            return project_desc;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
