/*
 * Holds one contest work in a single object: its ids, full and short titles, description and
 * cover, separate lists of photos and videos, view and like counts, and the share fields. It also
 * carries the current user's judge and author flags and the review status. Photos carry a
 * thumbnail and a full-size address, videos only an address, and both have their own ids. Flags
 * and counts are primitive ints, so unfilled values read 0, while the review status is text.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 参赛作品详情 (game/gameworksinfo): 作品文字, 图片与视频列表, 计数, 当前用户的评委/作者身份与分享信息.
 */
public class GameWorksInfo {
    private ContentBean content;

    /**
     * 作品内容.
     */
    public static class ContentBean {
        private String works_id;
        private String game_id;
        private String works_title;
        /**
         * short_title is a separate field, not derived from works_title by anything here.
         */
        private String short_title;
        private String works_desc;
        private String cover_url;
        /**
         * Null until filled; check both lists before iterating.
         */
        private List<PhotoListBean> photo_list;
        private List<VideoListBean> video_list;
        private int click_count;
        private int digg_count;
        /** 1 评委, 0 非评委 */
        private int is_judge;
        /** 1 作者本人 */
        private int is_author;
        /** 0 审核中, 1 已通过, 2 未通过 */
        private String works_status;
        /** 分享标题 */
        private String share_title;
        /** 分享链接 */
        private String share_url;
        /** 分享描述 */
        private String share_desc;
        /** 分享图片 */
        private String share_img;

        /**
         * 作品图片.
         */
        public static class PhotoListBean {
            private String id;
            /**
             * Paired with works_url, so a photo carries two addresses while a video carries one.
             */
            private String thumb_url;
            /** 原图地址 */
            private String works_url;

            public String getId() {
                return id;
            }

            public String getThumb_url() {
                return thumb_url;
            }

            public String getWorks_url() {
                return works_url;
            }
        }

        /**
         * 作品视频.
         */
        public static class VideoListBean {
            private String id;
            /** 视频地址 */
            private String works_url;

            public String getId() {
                return id;
            }

            public String getWorks_url() {
                return works_url;
            }
        }

        public String getWorks_id() {
            return works_id;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getWorks_title() {
            return works_title;
        }

        public String getShort_title() {
            return short_title;
        }

        public String getWorks_desc() {
            return works_desc;
        }

        public String getCover_url() {
            return cover_url;
        }

        public List<PhotoListBean> getPhoto_list() {
            return photo_list;
        }

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public int getClick_count() {
            return click_count;
        }

        public int getDigg_count() {
            return digg_count;
        }

        public int getIs_judge() {
            return is_judge;
        }

        public int getIs_author() {
            return is_author;
        }

        public String getWorks_status() {
            return works_status;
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
    }

    public ContentBean getContent() {
        return content;
    }
}
