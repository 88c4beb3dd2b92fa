/*
 * Wraps one video's thumbnail address, title and description as text; content and each field
 * inside it stay null until set, so check them before use.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 用户自己的一条视频 (video/videoentity): {"content":{"thumb_url","video_title","video_desc"}}, 用于编辑.
 */
public class UserVideoInfo {
    private ContentBean content;

    /** 视频的封面, 标题和简介. */
    public static class ContentBean {
        private String thumb_url;
        private String video_title;
        private String video_desc;

        public String getThumb_url() {
            return thumb_url;
        }

        public String getVideo_title() {
            return video_title;
        }

        public String getVideo_desc() {
            return video_desc;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
