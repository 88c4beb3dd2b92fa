// Stand-in for the dkplayer GestureView (com.dueeeke.videocontroller.component): the swipe overlay
// for seeking, volume and brightness; there is nothing to seek, so it stays hidden.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class GestureView extends FrameLayout implements IControlComponent {

    public GestureView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }
}
