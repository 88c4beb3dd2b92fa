/*
 * Models the course detail reply as one nested ContentBean holding the course's price, purchase
 * flag, teacher and share fields, plus its ordered chapter list. Each chapter carries its media
 * address and fee flag. Nothing here computes anything; readers go from content to chapter_list to
 * each chapter.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 课程详情 (course/courseinfo?user_id&token&course_id): 课程, 当前用户是否已购, 老师介绍和章节目录.
 */
public class CourseInfo {
    private ContentBean content;

    /** 一门课程. has_buy 随请求的用户而定. */
    public static class ContentBean {
        private String course_id;
        private String course_name;
        private String cover;
        private String course_price;
        /**
         * A primitive boolean, so a reply that omits has_buy leaves it false and reads as not
         * bought rather than unknown.
         */
        private boolean has_buy;
        private String img_url;
        private String teacher;
        private String teacher_title;
        private String teacher_desc;
        private String share_title;
        private String share_url;
        private String share_desc;
        private String share_img;
        /**
         * Stays null, not empty, when the reply carries no chapter array, so code that loops over
         * it must check for null first.
         */
        private List<ChapterListBean> chapter_list;

        /** 一个章节: chapter_type "1" 视频, "2" 音频, "3" 在详情页内播放; is_fee "0" 免费. */
        public static class ChapterListBean {
            private String chapter_id;
            private String chapter_name;
            /**
             * Kept as a String, so it must be compared with "1", "2" or "3" by equals, not as a
             * number.
             */
            private String chapter_type;
            private String media_url;
            /**
             * Held as text, so the free test is a string comparison with "0"; a missing value
             * leaves it null.
             */
            private String is_fee;
            private String duration;

            public String getChapter_id() {
                return chapter_id;
            }

            public String getChapter_name() {
                return chapter_name;
            }

            public String getChapter_type() {
                return chapter_type;
            }

            public String getMedia_url() {
                return media_url;
            }

            public String getIs_fee() {
                return is_fee;
            }

            public String getDuration() {
                return duration;
            }
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getCover() {
            return cover;
        }

        public String getCourse_price() {
            return course_price;
        }

        /**
         * Named get rather than is, unlike isContent in CustomeRcollectCheck. It returns the
         * primitive, so false also covers a missing field.
         */
        public boolean getHas_buy() {
            return has_buy;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getTeacher_title() {
            return teacher_title;
        }

        public String getTeacher_desc() {
            return teacher_desc;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_img() {
            return share_img;
        }

        public List<ChapterListBean> getChapter_list() {
            return chapter_list;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
