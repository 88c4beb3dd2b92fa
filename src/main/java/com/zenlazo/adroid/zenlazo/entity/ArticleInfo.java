/*
 * Maps the article detail reply: the outer object wraps one ContentBean, whose getters expose the
 * article's ids, text fields, media links, counters and share data. No field is assigned in this
 * code, so each value is whatever the JSON parser filled in, or null (0 for the two int counters)
 * when a key is absent.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 文章详情 (article/articleinfo): {"error","message","content":{"article_id","cat_id","title","author","cover",
 * "content_type":"1"(图文)|其他(视频),"video_url","click_count","digg_count","create_time","share_url","share_desc"}}.
 */
public class ArticleInfo {
    /**
     * Null when the reply carries no content object, so check it before reading any field.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /** 一篇文章. */
    public static class ContentBean {
        private String article_id;
        private String cat_id;
        private String title;
        private String author;
        private String cover;
        /**
         * Kept as a string, so test it with "1".equals(getContent_type()) rather than ==; that
         * form also handles null without throwing.
         */
        private String content_type;
        private String video_url;
        private int click_count;
        private int digg_count;
        private String create_time;
        private String share_url;
        private String share_desc;

        public String getArticle_id() {
            return article_id;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getVideo_url() {
            return video_url;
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

        public String getShare_url() {
            return share_url;
        }

        public String getShare_desc() {
            return share_desc;
        }
    }
}
