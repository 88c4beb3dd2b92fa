/*
 * Holds a response made of an error code, a message and a list of project records. Each record
 * keeps every field, including ids, dates and status, as a String with its own getter and setter.
 * Nothing is validated or converted here, so values come back exactly as they were set.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

public class CompanyProject {

    /**
     * The value is stored and returned as is, and no code here interprets it.
     */
    private int error;
    private String message;
    /**
     * Stays null until setContent is called. getContent returns this same list reference, so
     * changes made through it also change this object.
     */
    private List<ContentEntity> content;

    public void setError(int error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * An inner (non-static) class, so creating one directly in Java needs an enclosing
     * CompanyProject instance, as in outer.new ContentEntity().
     */
    public class ContentEntity {

        /**
         * Ids are strings, so comparing them between records needs equals rather than ==.
         */
        private String catalog_id;
        /**
         * The start and end dates are plain strings with no format enforced, so any parsing or
         * ordering happens outside this class.
         */
        private String end_date;
        private String brief;
        private String catalog_name;
        private String company_id;
        private String create_time;
        private String project_id;
        private String user_id;
        /**
         * status_name and project_status are set independently, and nothing here keeps them
         * consistent with each other.
         */
        private String status_name;
        private String project_status;
        private String project_name;
        private String start_date;

        public void setCatalog_id(String catalog_id) {
            this.catalog_id = catalog_id;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public void setCatalog_name(String catalog_name) {
            this.catalog_name = catalog_name;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setProject_status(String project_status) {
            this.project_status = project_status;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getCatalog_id() {
            return catalog_id;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getBrief() {
            return brief;
        }

        public String getCatalog_name() {
            return catalog_name;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getProject_id() {
            return project_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getProject_status() {
            return project_status;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getStart_date() {
            return start_date;
        }
    }
}
