package com.zenlazo.adroid.zenlazo.entity;

/**
 * 作品点赞检查 (game/gameworksdiggcheck): content 为 true 表示当前用户已点赞.
 */
public class GameWorksDiggCheck {
    private boolean content;

    public boolean getisContent() {
        return content;
    }
}
