/*
 * RecyclerView adapter for a talent's video thumbnails. Each bind sizes the image from the screen
 * width to roughly 16:9 and loads the thumbnail. The click listener is attached once per holder in
 * onCreateViewHolder and looks up the current position when tapped. What a tap does depends on the
 * item's status string: "1", "2" and "4" show a toast (processing, under review, failed review),
 * and "3" opens VideoDetailsActivity.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.VideoDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.TalentVideoList;
import com.zenlazo.adroid.zenlazo.utils.DensityUtil;

import java.util.List;

/**
 * 找人才--人才详情--视频
 * 视频--RecyclerView适配器
 */
public class MyPreviewVideoRecyclerAdapter extends RecyclerView.Adapter<MyPreviewVideoRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<TalentVideoList.ContentBean> data;
    public MyPreviewVideoRecyclerAdapter(Context context,List<TalentVideoList.ContentBean> data) {
        this.context = context;
        this.data = data;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView talents_details_video_item_img;
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            talents_details_video_item_img = (ImageView) itemView.findViewById(R.id.talents_details_video_item_img);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.talents_details_video_item_layout, parent, false);
        // Attaching the listener at creation avoids a new listener on every bind, and
        // getAdapterPosition keeps it pointing at whatever item the holder shows now.
        final ViewHolder holder = new ViewHolder(itemView);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION is reported when the item has been removed or the layout is pending,
                // and returning here avoids data.get(-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                TalentVideoList.ContentBean contentBean = data.get(position);
                // Only these four status strings are handled, and any other value makes the tap do
                // nothing.
                if(contentBean.getStatus().equals("1")) {
                    Toast.makeText(context,"视频正在处理中,请耐心等待!",Toast.LENGTH_SHORT).show();
                }else if(contentBean.getStatus().equals("2")){
                    Toast.makeText(context,"视频正在审核中,请耐心等待!",Toast.LENGTH_SHORT).show();
                }else if(contentBean.getStatus().equals("3")){
                    Intent intent = new Intent(context, VideoDetailsActivity.class);
                    intent.putExtra("videoId", contentBean.getVideo_id());
                    // The status extra is the literal "3", the only status that reaches this
                    // branch.
                    intent.putExtra("status", "3");
                    context.startActivity(intent);
                }else if(contentBean.getStatus().equals("4")){
                    Toast.makeText(context,"您的视频未通过审核,请检查上传视频内容是否符合要求!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TalentVideoList.ContentBean bean = data.get(position);
        // The current params are copied into MarginLayoutParams and then into LinearLayout params,
        // so the margins are kept and the result suits a LinearLayout parent.
        ViewGroup.MarginLayoutParams cp = new ViewGroup.MarginLayoutParams(holder.talents_details_video_item_img.getLayoutParams());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cp);
        // Example: a screenWidth of 360 gives (360 - 36) / 2 = 162.
        int width = (MyApplication.screenWidth - 36) / 2;
        layoutParams.width = DensityUtil.dip2px(context, width);
        // Integer division happens before multiplying by 9: 162 / 16 = 10, then 10 * 9 = 90, so
        // the height is slightly under true 16:9. Both values then go through DensityUtil.dip2px.
        layoutParams.height = DensityUtil.dip2px(context, (((width / 16) * 9) ));
        holder.talents_details_video_item_img.setLayoutParams(layoutParams);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)        // 加载中的小图片.
                .showImageOnFail(R.mipmap.zenlazo_four)  // 加载失败显示的小图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(bean.getThumb_url(), holder.talents_details_video_item_img,options);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
