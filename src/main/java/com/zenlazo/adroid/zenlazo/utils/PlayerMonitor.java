/*
 * Plugs into the video controller as a component with no view (getView returns null) and logs each
 * play-state value it is given.
 */
package com.zenlazo.adroid.zenlazo.utils;

import android.util.Log;
import android.view.View;

import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * 视频控制器的监听组件：没有界面，把播放器的状态变化打到日志里
 */
public class PlayerMonitor implements IControlComponent {

    private static final String TAG = "PlayerMonitor";

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Log.d(TAG, "playState: " + playState);
    }
}
