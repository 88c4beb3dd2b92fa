// Stand-in for the dkplayer CompleteView (com.dueeeke.videocontroller.component): shown when
// playback reaches its end; nothing plays, so it stays hidden.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class CompleteView extends FrameLayout implements IControlComponent {

    public CompleteView(Context context) {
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
