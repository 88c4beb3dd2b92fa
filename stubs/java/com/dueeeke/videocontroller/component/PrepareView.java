// Stand-in for the dkplayer PrepareView (com.dueeeke.videocontroller.component): the cover shown
// before playback, holding an ImageView with the id "thumb" for the caller to load the cover into.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class PrepareView extends FrameLayout implements IControlComponent {

    public PrepareView(Context context) {
        super(context);
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The id is the app's R.id.thumb (declared in res/values/videocontroller_ids.xml).
        int id = context.getResources().getIdentifier("thumb", "id", context.getPackageName());
        if (id != 0) {
            thumb.setId(id);
        }
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    /** The cover shows only while the player is idle. */
    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_IDLE ? VISIBLE : GONE);
    }
}
