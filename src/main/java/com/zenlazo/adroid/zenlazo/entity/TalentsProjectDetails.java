/*
 * Holds a talent's project experience as a list whose entries have the same keys as the single
 * editable record in ProjectExpericae, minus the catalog id, so only the category's display name
 * is available here.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 达人项目经验 (talent/talentprojectlist): {"content":[{"project_name","catalog_name","project_role","project_desc","start_date","end_date"}]}.
 */
public class TalentsProjectDetails {
    private List<ContentBean> content;

    /** One project. */
    public static class ContentBean {
        private String project_name;
        private String catalog_name;
        private String project_role;
        private String project_desc;
        /**
         * Dates stay as server strings, unparsed, so order and range checks are up to the caller.
         */
        private String start_date;
        private String end_date;

        public String getProject_name() {
            return project_name;
        }

        public String getCatalog_name() {
            return catalog_name;
        }

        public String getProject_role() {
            return project_role;
        }

        public String getProject_desc() {
            return project_desc;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
