/*
 * Maps the carousel images for a page as a list of entries, each carrying only an image URL, in
 * the order the reply lists them.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 轮播图 (common/focuslist?code=article|course|job): {"error","message","content":[{"img_url"}]}.
 */
public class Carousel {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** 一张轮播图. */
    public static class ContentBean {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}
