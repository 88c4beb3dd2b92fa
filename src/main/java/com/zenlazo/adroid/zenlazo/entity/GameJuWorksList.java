/*
 * Holds one page of works awaiting a judge, each row with id, title, cover, author name, the total
 * score and this judge's own score. Both scores are strings, so they need parsing before any
 * arithmetic.
 */
package com.zenlazo.adroid.zenlazo.entity;

import java.util.List;

/**
 * 评委待评审作品列表 (game/gamejudgeworkslist), 分页.
 */
public class GameJuWorksList {
    private List<ContentBean> content;

    /**
     * 一件待评审作品.
     */
    public static class ContentBean {
        private String works_id;
        private String works_title;
        private String cover_url;
        private String user_name;
        /** 总分 */
        private String score_total;
        /** 本评委所给分数 */
        private String judge_score;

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

        public String getScore_total() {
            return score_total;
        }

        public String getJudge_score() {
            return judge_score;
        }
    }

    public List<ContentBean> getContent() {
        return content;
    }
}
