/*
 * Models the bought-course list as ContentBean rows of display data. Most fields are text, but
 * course_hour and buy_count are ints, which read 0 when unset rather than null.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 我的课程 (course/usercourselist?page=n): 已购课程, {"content":[{"course_id","course_name","cover",...}]}.
 */
public class UserCourseList {
    private List<ContentBean> content;

    /** 一门课程: 封面, 名称, 老师, 时长/课时, 价格和购买人数. */
    public static class ContentBean {
        private String course_id;
        private String course_name;
        private String cover;
        private String teacher;
        private String teacher_title;
        /**
         * Duration is free text, separate from the numeric course_hour below; neither is derived
         * from the other here.
         */
        private String duration;
        private int course_hour;
        /**
         * Price stays text, so any sum or comparison must parse it first.
         */
        private String course_price;
        /**
         * Reads 0 when unset, the same as a real count of zero.
         */
        private int buy_count;

        public String getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCover() {
            return cover;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getTeacher_title() {
            return teacher_title;
        }

        public String getDuration() {
            return duration;
        }

        public int getCourse_hour() {
            return course_hour;
        }

        public String getCourse_price() {
            return course_price;
        }

        public int getBuy_count() {
            return buy_count;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
