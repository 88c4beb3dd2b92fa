/*
 * Maps one page of article summaries: the outer object wraps a list of ContentBean, each with id,
 * title, cover, an optional video link, counters and creation time.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 文章列表 (article/articlelist, article/recommendlist): {"error","message","content":[{"article_id","title","cover",
 * "video_url","click_count","digg_count","create_time"}]}; 没有更多时 content 为 "".
 */
public class ArticleList {
    /**
     * Null when the reply has no usable content key; handle null as well as an empty list before
     * iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** 一篇文章 (视频文章带 video_url). */
    public static class ContentBean {
        private String article_id;
        private String title;
        private String cover;
        private String video_url;
        /**
         * Counts are strings here, unlike the int counters in ArticleInfo, so parse them before
         * doing arithmetic.
         */
        private String click_count;
        private String digg_count;
        private String create_time;

        public String getArticle_id() {
            return article_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getClick_count() {
            return click_count;
        }

        public String getDigg_count() {
            return digg_count;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
