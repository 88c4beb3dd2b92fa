/*
 * Feeds a RecyclerView of videos that play inside the list, with a load-state footer in the last
 * position and no header, so adapter position p is list index p. Each bind sets up the row's
 * NiceVideoPlayer with the video URL, gives it a new TxVideoPlayerController carrying the title
 * and cover, and fills in the title and counts. The footer reuses RecyclerViewHeadAdapter's
 * FooterViewHolder and layout, so both lists show the same text for the same load state.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.VocalizationVideoDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.ArticleList;

import java.util.List;

/**
 * 发声视听 视频列表: 每行一个可在列表里播放的视频, 点标题一栏打开 VocalizationVideoDetailsActivity;
 * 最后一行是底部加载状态. 列表就是调用者的 list, 调用者改动后自己 notifyDataSetChanged.
 */
public class RecyclerViewVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private List<ArticleList.ContentBean> list;
    /**
     * 底部状态: 1 正在加载, 2 加载完成(可以再上拉), 3 没有更多数据.
     */
    private int loadState = 2;

    public RecyclerViewVideoAdapter(Context context, List<ArticleList.ContentBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 设置底部的加载状态 (1 正在加载, 2 加载完成, 3 没有更多数据). */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The footer is always the last position; for example, 4 videos give 5 items, and position
        // 4 is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot is a footer; with an empty list, position 0 is the footer and no
        // video row is built.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FooterViewHolder has package access inside RecyclerViewHeadAdapter, so it can be used
        // here because both adapters share a package.
        if (viewType == TYPE_FOOTER) {
            return new RecyclerViewHeadAdapter.FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.vocalization_footer, parent, false));
        }
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.vocalization_video_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHeadAdapter.FooterViewHolder) {
            ((RecyclerViewHeadAdapter.FooterViewHolder) holder).bind(loadState);
            // Returning early means the cast below only ever sees a VideoViewHolder.
            return;
        }
        final ArticleList.ContentBean item = list.get(position);
        VideoViewHolder vh = (VideoViewHolder) holder;
        // The player type is set before setUp, which gets the video URL with null as its second
        // argument.
        vh.vocalization_video_item_player.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        vh.vocalization_video_item_player.setUp(item.getVideo_url(), null);
        // 每次绑定换一个控制器, 回收的行不会留下上一条视频的标题和封面.
        TxVideoPlayerController controller = new TxVideoPlayerController(context);
        controller.setTitle(item.getTitle());
        // Glide loads the cover into the controller's own image view with a cross-fade, so the row
        // shows a poster before playback starts.
        Glide.with(context).load(item.getCover()).crossFade().into(controller.imageView());
        vh.vocalization_video_item_player.setController(controller);
        vh.vocalization_video_item_title.setText(item.getTitle());
        vh.vocalization_video_item_look_see.setText(item.getClick_count());
        vh.vocalization_video_item_fabulous.setText(item.getDigg_count());
        // Only the title bar, not the player, opens the detail screen, with the title, cover,
        // video URL and article id as extras; the listener is replaced on each bind so it matches
        // the current item.
        vh.vocalization_video_item_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VocalizationVideoDetailsActivity.class);
                intent.putExtra("video_title", item.getTitle());
                intent.putExtra("cover", item.getCover());
                intent.putExtra("video_url", item.getVideo_url());
                intent.putExtra("article_id", item.getArticle_id());
                context.startActivity(intent);
            }
        });
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        NiceVideoPlayer vocalization_video_item_player;
        TextView vocalization_video_item_title, vocalization_video_item_look_see, vocalization_video_item_fabulous;
        LinearLayout vocalization_video_item_ly;

        VideoViewHolder(View itemView) {
            super(itemView);
            vocalization_video_item_player = (NiceVideoPlayer) itemView.findViewById(R.id.vocalization_video_item_player);
            vocalization_video_item_title = (TextView) itemView.findViewById(R.id.vocalization_video_item_title);
            vocalization_video_item_look_see = (TextView) itemView.findViewById(R.id.vocalization_video_item_look_see);
            vocalization_video_item_fabulous = (TextView) itemView.findViewById(R.id.vocalization_video_item_fabulous);
            vocalization_video_item_ly = (LinearLayout) itemView.findViewById(R.id.vocalization_video_item_ly);
        }
    }
}
