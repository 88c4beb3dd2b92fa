// Stand-in for the dkplayer StandardVideoController (com.dueeeke.videocontroller): a view that holds
// the control components it is given and passes the player's state on to them.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

import java.util.ArrayList;
import java.util.List;

public class StandardVideoController extends FrameLayout {

    private final List<IControlComponent> mComponents = new ArrayList<>();
    private boolean mEnableOrientation;
    private boolean mCanChangePosition;
    private int mPlayState;

    public StandardVideoController(Context context) {
        super(context);
    }

    /** Kept; the stand-in never enters full screen, so rotation changes nothing. */
    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    /** Kept; there is no timeline to seek in. */
    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    /** Adds the components in order; those with a view are stacked over the player. */
    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            mComponents.add(component);
            View view = component.getView();
            if (view != null) {
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            component.onPlayStateChanged(mPlayState);
        }
    }

    /** Called by the player with its new state; every component hears it. */
    public void setPlayState(int playState) {
        mPlayState = playState;
        for (IControlComponent component : mComponents) {
            component.onPlayStateChanged(playState);
        }
    }
}
