/*
 * Holds the recommended-course reply as ContentBean rows. They have the same course card fields as
 * the course list, minus the price, and no logic beyond getters.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 推荐课程 (course/recommendlist): {"error","message","content":[{"course_id","course_name","cover","teacher",
 * "teacher_title","duration","course_hour","buy_count"}]}.
 */
public class CourseRecommendList {
    /**
     * Null until filled, so an empty reply array and a missing one differ only as empty versus
     * null.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** 一门课程. */
    public static class ContentBean {
        private String course_id;
        private String course_name;
        private String cover;
        private String teacher;
        private String teacher_title;
        private String duration;
        /**
         * Text here, unlike the int course_hour in CourseList, so it passes to display unchanged
         * and stays null when absent.
         */
        private String course_hour;
        /**
         * A primitive int, so an absent count reads as 0.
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

        public String getCourse_hour() {
            return course_hour;
        }

        public int getBuy_count() {
            return buy_count;
        }
    }
}
