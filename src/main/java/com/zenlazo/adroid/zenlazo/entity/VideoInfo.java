/*
 * Read-only holder for one video's detail reply. The parser fills content, whose fields mirror the
 * JSON keys one for one. There are no setters, so values come only from parsing, and any absent
 * key leaves its field null, or 0 for the counts.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 视频详情 (video/videoinfo): {"content":{"video_id","user_id","page_title","video_url",...}}.
 */
public class VideoInfo {
    private ContentBean content;

    /** 一条视频: 播放地址, 封面, 标题, 计数, 发布时间, 上传者和分享信息. */
    public static class ContentBean {
        private String video_id;
        private String user_id;
        private String page_title;
        private String video_url;
        private String video_title;
        private String thumb_url;
        /**
         * Counts are int: an absent key reads 0, and the JSON value must be a number or numeric
         * text for the parse to fill them.
         */
        private int click_count;
        private int digg_count;
        /**
         * Publish time is kept as the server's text; nothing here parses it into a date.
         */
        private String create_time;
        /**
         * The three share_ fields travel together as the title, link and description used when
         * sharing this video.
         */
        private String share_title;
        private String share_url;
        private String share_desc;

        public String getVideo_id() {
            return video_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getPage_title() {
            return page_title;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public int getClick_count() {
            return click_count;
        }

        public int getDigg_count() {
            return digg_count;
        }

        public String getCreate_time() {
            return create_time;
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

    public ContentBean getContent() {
        return content;
    }
}
