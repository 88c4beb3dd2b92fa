/*
 * Drives a RecyclerView of company videos from a list held by the caller. onCreateViewHolder
 * attaches one click listener per holder, and at tap time that listener looks up the video by the
 * holder's adapter position; onBindViewHolder only fills in the cover, title, play count and like
 * count. Status "1" ends the tap with a toast, and any other status, including null, starts
 * CompanyVideoDetailsActivity with the video's id and status.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.CompanyVideoDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.CompanyVideoList;

import java.util.List;

/**
 * 公司主页的视频横排 (video/companyvideolist): cover, title, plays and likes of each video. A tap opens
 * the video's details with its id and status; a video still being processed ("1") only shows a toast.
 */
public class CompanyVideoListAdapter extends RecyclerView.Adapter<CompanyVideoListAdapter.ViewHolder> {
    /**
     * Used both for the toast and for starting the details screen; the intent sets no extra flags.
     */
    private Context context;
    private List<CompanyVideoList.ContentBean> videoList;

    public CompanyVideoListAdapter(Context context, List<CompanyVideoList.ContentBean> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the item view to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_video_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Set once per holder rather than on each bind, so recycling never stacks listeners;
        // because of that, the video is looked up when tapped instead of being captured at bind
        // time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A holder reports NO_POSITION while its item is being removed or a data change is
                // waiting for layout; the tap is then ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CompanyVideoList.ContentBean video = videoList.get(position);
                // The literal comes first, so a null status does not throw and falls through to
                // opening the details.
                if ("1".equals(video.getStatus())) {
                    Toast.makeText(context, "视频正在处理中,请耐心等待!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, CompanyVideoDetailsActivity.class);
                    // The raw status string goes along with the id, so the details screen receives
                    // the same value that was checked here.
                    intent.putExtra("videoId", video.getVideo_id());
                    intent.putExtra("status", video.getStatus());
                    context.startActivity(intent);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CompanyVideoList.ContentBean video = videoList.get(position);
        // Rebuilt on every bind; the placeholder covers both loading and a failed thumbnail.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(video.getThumb_url(), holder.company_video_list_thumb, options);
        holder.company_video_list_title.setText(video.getVideo_title());
        holder.company_video_list_play.setText(String.valueOf(video.getClick_count()));
        holder.company_video_list_digg.setText(String.valueOf(video.getDigg_count()));
    }

    @Override
    public int getItemCount() {
        // There are no extra cells: the count is exactly the list size.
        return videoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView company_video_list_thumb;
        TextView company_video_list_title, company_video_list_play, company_video_list_digg;

        ViewHolder(View itemView) {
            super(itemView);
            company_video_list_thumb = (ImageView) itemView.findViewById(R.id.company_video_list_thumb);
            company_video_list_title = (TextView) itemView.findViewById(R.id.company_video_list_title);
            company_video_list_play = (TextView) itemView.findViewById(R.id.company_video_list_play);
            company_video_list_digg = (TextView) itemView.findViewById(R.id.company_video_list_digg);
        }
    }
}
