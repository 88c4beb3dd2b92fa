// Stand-in for the dkplayer ErrorView (com.dueeeke.videocontroller.component): shown when playback
// fails; nothing plays, so it stays hidden.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class ErrorView extends FrameLayout implements IControlComponent {

    public ErrorView(Context context) {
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
