/*
 * Holds a list of videos, each entry with id, title, cover address, duration, author name and
 * avatar, three counters, a review status and share text. Counters are ints, while every other
 * field, including duration and status, is a String.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 视频列表 (video/videomanage, 人才的视频列表等): 每条视频的封面, 标题, 作者, 时长, 计数, 审核状态和分享信息.
 */
public class TalentVideoList {
    private List<ContentBean> content;

    /** 一条视频. */
    public static class ContentBean {
        private String video_id;
        private String video_title;
        private String thumb_url;
        /**
         * Kept as text, so its unit and format come straight from the server; convert it before
         * doing arithmetic.
         */
        private String duration;
        private String user_name;
        private String avatar;
        /**
         * click, share and digg counts are ints, so an unset count reads as 0.
         */
        private int click_count;
        private int share_count;
        private int digg_count;
        /**
         * The review status as sent; nothing here maps it to a label.
         */
        private String status;
        private String share_title;
        private String share_url;
        private String share_desc;

        public String getVideo_id() {
            return video_id;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public String getDuration() {
            return duration;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getClick_count() {
            return click_count;
        }

        public int getShare_count() {
            return share_count;
        }

        public int getDigg_count() {
            return digg_count;
        }

        public String getStatus() {
            return status;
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
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
