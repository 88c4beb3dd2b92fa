/*
 * Counter-increment reply; only error and content are kept, so the reply's message text is
 * dropped.
 */
package com.zenlazo.adroid.zenlazo.entity;

/**
 * 视频播放数自增 (video/videoclickadd, video/companyvideoclickadd): {"error":0,"message":"…","content":""}.
 */
public class VideoClickAdd {
    private int error;
    private String content;

    public int getError() {
        return error;
    }

    public String getContent() {
        return content;
    }
}
