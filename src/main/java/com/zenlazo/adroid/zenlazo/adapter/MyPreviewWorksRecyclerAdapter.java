/*
 * RecyclerView adapter for a talent's work photos. It shows each photo's thumbnail at a fixed 3:4
 * size worked out from the screen width. On each bind it rebuilds imageUrl, the list of every
 * photo's full image URL in data order. A tap passes that list and the tapped position to
 * ImagePreviewActivity, so the preview can page through all of the photos.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TalentsPhotoDetails;
import com.zenlazo.adroid.zenlazo.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人才--人才详情--作品
 * RecyclerView适配器--图片
 */
public class MyPreviewWorksRecyclerAdapter extends RecyclerView.Adapter<MyPreviewWorksRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<TalentsPhotoDetails.ContentBean> data;
    /**
     * One list shared by all holders; every bind refills it from the whole data list, so index i
     * always matches data item i.
     */
    private ArrayList<String> imageUrl = new ArrayList<>();
    public MyPreviewWorksRecyclerAdapter(Context context,List<TalentsPhotoDetails.ContentBean> data) {
        this.context = context;
        this.data = data;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView works_item_img;
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            works_item_img = (ImageView) itemView.findViewById(R.id.works_item_img);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.works_item_layout, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The position is read at tap time, so it indexes into imageUrl in the same order
                // as data.
                imageBrower(position, imageUrl);
            }
        });
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Clearing before refilling keeps duplicates out of the list when binds repeat.
        imageUrl.clear();
        TalentsPhotoDetails.ContentBean bean = data.get(position);
        for (int i = 0; i < data.size(); i++) {
            imageUrl.add(data.get(i).getImg_url());
        }
        ViewGroup.MarginLayoutParams cp = new ViewGroup.MarginLayoutParams(holder.works_item_img.getLayoutParams());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cp);
        // Example: screenWidths of 1080 gives (int)(1080 / 2.6) = 415.
        layoutParams.width = (int)(MyApplication.screenWidths / 2.6);
        // Integer division first: 415 / 3 = 138, then 138 * 4 = 552, so the height is about four
        // thirds of the width.
        layoutParams.height = (layoutParams.width /3) * 4;
        holder.works_item_img.setLayoutParams(layoutParams);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)        // 加载中的小图片.
                .showImageOnFail(R.mipmap.zenlazo_four)  // 加载失败显示的小图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The cell shows v_thumb_url, while the preview receives the img_url values collected
        // above.
        ImageLoader.getInstance().displayImage(bean.getV_thumb_url(), holder.works_item_img,options);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Sends the URL list as the "image_urls" extra, the starting index as "image_index", and "1"
     * as "yulan".
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("yulan", "1");
        context.startActivity(intent);
    }
}
