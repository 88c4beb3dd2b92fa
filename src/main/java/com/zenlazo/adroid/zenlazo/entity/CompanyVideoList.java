/*
 * Maps a company's video list: a list of ContentBean, each with video and company ids, a status,
 * title, thumbnail, click and digg counts and share texts.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 公司视频列表 (video/companyvideolist): {"content":[{"video_id","status","thumb_url",...}]}.
 */
public class CompanyVideoList {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        /**
         * Unlike CompanyVideoInfo, list entries have no play URL, description or creation time, so
         * holding only a list entry leaves those values unknown.
         */
        private String video_id;
        private String company_id;
        /**
         * Status is a string code; compare it with equals, and note that null matches no value.
         */
        private String status;
        private String video_title;
        private String thumb_url;
        private int click_count;
        private int digg_count;
        private String share_title;
        private String share_url;
        private String share_desc;

        public String getVideo_id() {
            return video_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getStatus() {
            return status;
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
