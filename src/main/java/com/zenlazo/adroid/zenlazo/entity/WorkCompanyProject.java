/*
 * Holder for a company's project list. Each ContentBean is one row, with its id, name, category,
 * tag and status all held as text.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 公司的项目 (project/projectlist, 企业的项目管理页): {"content":[{"project_id","project_name","catalog_name","tag_name","status_name"}]}.
 */
public class WorkCompanyProject {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        /**
         * project_id is the key each row carries; it is a String, so compare it with equals.
         */
        private String project_id;
        private String project_name;
        private String catalog_name;
        private String tag_name;
        /**
         * status_name is text, so no status logic lives here.
         */
        private String status_name;

        public String getProject_id() {
            return project_id;
        }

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

    public List<ContentBean> getContent() {
        return content;
    }
}
