/*
 * Carries one judge's rating of a work: getContent() yields the nested score and comment, or null
 * when the reply has no content object.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 评委对作品的评分信息 (game/gameworksratinginfo).
 */
public class GameWorksRatingInfo {
    private ContentBean content;

    /**
     * 评分内容.
     */
    public static class ContentBean {
        /** 分数, 整数文字 */
        private String score;
        /** 评语 */
        private String comment;

        /**
         * Text, not a number: Integer.parseInt throws on null or empty values.
         */
        public String getScore() {
            return score;
        }

        public String getComment() {
            return comment;
        }
    }

    public ContentBean getContent() {
        return content;
    }
}
