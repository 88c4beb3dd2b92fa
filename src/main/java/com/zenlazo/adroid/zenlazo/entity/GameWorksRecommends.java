/*
 * One shape serves three work lists, so the latest, awarded and full lists can share the same row
 * code. Each row's counts are strings, and an absent key leaves its getter returning null.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 赛事作品列表 (game/gameworksrecommends 最新作品, game/gameworksawards 获奖作品, game/gameworkslist 全部作品).
 */
public class GameWorksRecommends {
    private List<ContentBean> content;

    /**
     * 一件参赛作品.
     */
    public static class ContentBean {
        /**
         * Kept as text; compare ids with equals rather than ==.
         */
        private String works_id;
        private String works_title;
        private String cover_url;
        /** 作者名 */
        private String user_name;
        /** 浏览数 */
        private String click_count;
        /** 点赞数 */
        private String digg_count;

        public String getWorks_id() {
            return works_id;
        }

        public String getWorks_title() {
            return works_title;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getUser_name() {
            return user_name;
        }

        /**
         * Text as sent; convert with Integer.parseInt only after checking for null or empty
         * values.
         */
        public String getClick_count() {
            return click_count;
        }

        public String getDigg_count() {
            return digg_count;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
