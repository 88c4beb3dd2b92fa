// Stand-in for the dkplayer VodControlView (com.dueeeke.videocontroller.component): the bottom
// control bar, here a label that shows whether the player is playing or paused.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class VodControlView extends FrameLayout implements IControlComponent {

    private final TextView mState;

    public VodControlView(Context context) {
        super(context);
        mState = new TextView(context);
        mState.setTextColor(Color.WHITE);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mState.setPadding(pad, pad, pad, pad);
        addView(mState, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Unlike the dkplayer control bar, which has a play button, a seek bar and times, this one is
     * only a text label that says whether the player is playing or paused.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYING) {
            mState.setText("播放中");
            setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_PAUSED) {
            mState.setText("已暂停");
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
