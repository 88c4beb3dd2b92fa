/*
 * Maps a company's photo album as a list of entries, each with a full image URL and a thumbnail
 * URL.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 公司相册 (company/companyphotolist): {"content":[{"img_url","thumb_url"}]}.
 */
public class CompanyPhotoList {
    private List<ContentBean> content;

    /**
     * One entry of the list.
     */
    public static class ContentBean {
        private String img_url;
        /**
         * Either URL may be null if the reply omits it.
         */
        private String thumb_url;

        public String getImg_url() {
            return img_url;
        }

        public String getThumb_url() {
            return thumb_url;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
