/*
 * Holds one page of contests, each row with id, title, cover, status code and label, two counts
 * and a nested extra-info object. Status and the two counts are primitive ints, while the
 * remaining-time text sits one level down in game_extra_info.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 赛事列表 (game/gamelist?page=): {"error","message","content":[{"game_id","title","cover","game_status":1|2|3|4,
 * "game_status_name","game_extra_info":{"surplus_name"},"click_count","works_count"}]}; 没有更多时 content 为 "".
 */
public class GameList {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /** 一场赛事; game_status 为 2 时 game_extra_info 给出剩余时间. */
    public static class ContentBean {
        private String game_id;
        private String title;
        private String cover;
        /**
         * Primitive int; an unfilled value reads 0, outside the codes 1 to 4.
         */
        private int game_status;
        private String game_status_name;
        /**
         * Nested object, so reading the remaining time needs a null check here before calling
         * getSurplus_name.
         */
        private GameExtraInfoBean game_extra_info;
        private int click_count;
        private int works_count;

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

        public GameExtraInfoBean getGame_extra_info() {
            return game_extra_info;
        }

        public int getClick_count() {
            return click_count;
        }

        public int getWorks_count() {
            return works_count;
        }

        /** 赛事的附加信息. */
        public static class GameExtraInfoBean {
            /**
             * Text only; no numeric remaining-time value is kept.
             */
            private String surplus_name;

            public String getSurplus_name() {
                return surplus_name;
            }
        }
    }
}
