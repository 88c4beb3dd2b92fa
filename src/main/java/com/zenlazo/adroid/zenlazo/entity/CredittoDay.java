/*
 * Keeps today's credit count as text, which is null when the reply lacks it.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 今日赚取积分 (account/credittoday): content 为今日已获得的积分数.
 */
public class CredittoDay {
    private String content;

    public String getContent() {
        return content;
    }
}
