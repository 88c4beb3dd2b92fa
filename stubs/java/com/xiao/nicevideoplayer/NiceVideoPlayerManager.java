// Stand-in for NiceVideoPlayerManager (com.xiao.nicevideoplayer): keeps the player that was started
// last and releases it on request.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager sInstance;

    private NiceVideoPlayer mCurrentPlayer;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    /** Called when a player starts: the one that was playing before is released first. */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (mCurrentPlayer != player) {
            releaseNiceVideoPlayer();
            mCurrentPlayer = player;
        }
    }

    public void releaseNiceVideoPlayer() {
        if (mCurrentPlayer != null) {
            NiceVideoPlayer player = mCurrentPlayer;
            mCurrentPlayer = null;
            player.release();
        }
    }

    /**
     * Returns true when Back was used to leave full screen or a small window. The stand-in never
     * enters either, so Back is always left to the activity.
     */
    public boolean onBackPressd() {
        return false;
    }
}
