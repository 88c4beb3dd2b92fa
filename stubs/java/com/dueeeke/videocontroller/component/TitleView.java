// Stand-in for the dkplayer TitleView (com.dueeeke.videocontroller.component): the title bar shown
// in full screen; the stand-in never goes full screen, so it stays hidden.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

public class TitleView extends FrameLayout implements IControlComponent {

    public TitleView(Context context) {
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
