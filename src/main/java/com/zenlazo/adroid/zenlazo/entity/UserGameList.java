/*
 * Models a page of the user's contests as ContentBean rows: id, title, cover, the status as both
 * an int code and a text name, and two counts.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 我的赛事列表 (game/usergamelist), 分页.
 */
public class UserGameList {
    private List<ContentBean> content;

    /**
     * 一项赛事.
     */
    public static class ContentBean {
        private String game_id;
        private String title;
        private String cover;
        /** 1 未开始, 2 进行中, 3 评审中, 4 已结束 */
        private int game_status;
        /**
         * game_status above is an int, so an unset status reads 0, which matches none of the codes
         * 1 to 4; this name is separate text, and nothing here keeps the two in step.
         */
        private String game_status_name;
        /**
         * Counts arrive as text and must be parsed before any arithmetic.
         */
        private String click_count;
        private String works_count;

        public String getGame_id() {
            return game_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getGame_status() {
            return game_status;
        }

        public String getGame_status_name() {
            return game_status_name;
        }

        public String getClick_count() {
            return click_count;
        }

        public String getWorks_count() {
            return works_count;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
