/*
 * Holds one contest's details in a single object: its id, type, title, cover, deadline text and
 * brief, and its click, sign-up and works counts. It also carries the current user's role, sign-up
 * and upload state, the user's own works id, and the share fields. Codes for role and status are
 * primitive ints and the two user flags are primitive booleans, so unfilled values read 0 or
 * false.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 赛事详情 (game/gameinfo): 赛事信息, 当前用户的评委/报名/作品状态与分享信息.
 */
public class GameInfo {
    private ContentBean content;

    /**
     * 赛事内容.
     */
    public static class ContentBean {
        private String game_id;
        /** 赛事类型, 上传作品时传递 */
        private String game_type;
        private String title;
        /** 封面图地址 */
        private String cover;
        /** 截止时间文字 */
        private String dead_name;
        /**
         * Counts are ints here, unlike the string counts in some other list types.
         */
        private int click_count;
        private int apply_count;
        private int works_count;
        /** 简介 */
        private String brief;
        /** 1 评委, 0 参赛者 */
        private int is_judge;
        /** 当前用户已上传作品 */
        private boolean has_works;
        /** 当前用户已报名 */
        private boolean has_apply;
        /** 1 未开始, 2 进行中, 3 评审中, 4 已结束 */
        private int game_status;
        /** 当前用户的作品编号 */
        private int works_id;
        /** 分享标题 */
        private String share_title;
        /** 分享链接 */
        private String share_url;
        /** 分享描述 */
        private String share_desc;
        /** 分享图片 */
        private String share_img;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getDead_name() {
            return dead_name;
        }

        public int getClick_count() {
            return click_count;
        }

        public int getApply_count() {
            return apply_count;
        }

        public int getWorks_count() {
            return works_count;
        }

        public String getBrief() {
            return brief;
        }

        public int getIs_judge() {
            return is_judge;
        }

        public boolean getHas_works() {
            return has_works;
        }

        public boolean getHas_apply() {
            return has_apply;
        }

        public int getGame_status() {
            return game_status;
        }

        public int getWorks_id() {
            return works_id;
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

        public String getShare_img() {
            return share_img;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
