package com.zenlazo.adroid.zenlazo.entity;

/**
 * 视频保存/修改/删除的结果 (video/videosave, video/videoupdate, video/videodelete 及企业视频同类接口):
 * {"error":0,"message":"…"}.
 */
public class UserVideoSave {
    private String message;

    public String getMessage() {
        return message;
    }
}
