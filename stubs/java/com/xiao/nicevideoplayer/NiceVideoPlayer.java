// Stand-in for the NiceVideoPlayer video view (com.xiao.nicevideoplayer): a plain view that keeps
// the player type, URL, headers and controller it is given and plays nothing.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {

    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;

    static final int STATE_IDLE = 0;
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSED = 2;

    private int mPlayerType = TYPE_IJK;
    private String mUrl;
    private Map<String, String> mHeaders;
    private TxVideoPlayerController mController;
    private int mState = STATE_IDLE;

    public NiceVideoPlayer(Context context) {
        super(context);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    /** Puts the controller over the player, replacing the one shown before. */
    public void setController(TxVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        mController.setNiceVideoPlayer(this);
        addView(mController, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Marks this player as playing (nothing is decoded) and makes it the manager's current one. */
    void start() {
        if (mUrl == null) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        setState(STATE_PLAYING);
    }

    void pause() {
        if (mState == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    /** Back to the idle state; the URL stays set so the player can be started again. */
    void release() {
        setState(STATE_IDLE);
    }

    int getState() {
        return mState;
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }
}
