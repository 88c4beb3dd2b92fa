// Stand-in for TxVideoPlayerController (com.xiao.nicevideoplayer): a cover image with a title and a
// play/pause label; tapping it starts or pauses the player, which plays nothing.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {

    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mPlayLabel;
    private NiceVideoPlayer mPlayer;

    public TxVideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mTitle.setPadding(pad, pad, pad, pad);
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mPlayLabel = new TextView(context);
        mPlayLabel.setTextColor(Color.WHITE);
        mPlayLabel.setText("播放");
        addView(mPlayLabel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.getState() == NiceVideoPlayer.STATE_PLAYING) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The cover image view, for the caller to load the poster into. */
    public ImageView imageView() {
        return mImage;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mPlayer = player;
        onPlayStateChanged(player.getState());
    }

    void onPlayStateChanged(int state) {
        // No picture is decoded, so the cover stays up; only the label follows the state.
        mPlayLabel.setText(state == NiceVideoPlayer.STATE_PLAYING ? "暂停" : "播放");
    }
}
