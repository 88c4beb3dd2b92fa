/*
 * Lists project records, each with an id, catalog name, project name, start and end dates, role
 * and description, all strings. getContent() is null when the reply lacks content.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 项目经历列表 (member/userprojectlist).
 */
public class MeEditResumeProject {
    private List<ContentBean> content;

    /** 一条记录. */
    public static class ContentBean {
        /**
         * Compare ids with equals; == on Strings tests identity.
         */
        private String id;
        private String catalog_name;
        private String project_name;
        /**
         * Dates are plain text; convert them before sorting or comparing.
         */
        private String start_date;
        private String end_date;
        private String project_role;
        private String project_desc;

        public String getId() {
            return id;
        }

        public String getCatalog_name() {
            return catalog_name;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getProject_role() {
            return project_role;
        }

        public String getProject_desc() {
            return project_desc;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
