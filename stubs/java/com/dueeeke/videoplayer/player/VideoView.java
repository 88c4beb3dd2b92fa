// Stand-in for the dkplayer VideoView (com.dueeeke.videoplayer.player): a plain view that keeps the
// URL and controller it is given and a play state, and plays nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String mUrl;
    private StandardVideoController mController;
    private int mState = STATE_IDLE;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the controller over the player, replacing the one shown before. */
    public void setVideoController(StandardVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setPlayState(mState);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** Marks the view as playing its URL; nothing is decoded. Without a URL it stays idle. */
    public void start() {
        if (mUrl != null && mState != STATE_PLAYING) {
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mState == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    /**
     * Returns true when Back was used up leaving full screen. The stand-in never goes full screen,
     * so Back is always left to the activity.
     */
    public boolean onBackPressed() {
        return false;
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.setPlayState(state);
        }
    }
}
