/*
 * Fills a grid of video cards from TalentVideoList.ContentBean items, one card per item. Each call
 * to getView either inflates a new card and caches its child views in a ViewHolder tag, or reuses
 * a recycled card and its holder. It then sizes the thumbnail for a two-column 16:9 layout, hands
 * the thumbnail URL to the shared ImageLoader, and sets title, duration, click count and digg
 * count.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TalentVideoList;
import com.zenlazo.adroid.zenlazo.utils.DensityUtil;

import java.util.List;

public class VideoDetailsGridAdapter extends BaseAdapter  {
    /**
     * Kept by reference; the adapter reads it directly on every count and bind, so it must not be
     * null.
     */
    private List<TalentVideoList.ContentBean> videoList;
    private Context context;

    public VideoDetailsGridAdapter(Context context, List<TalentVideoList.ContentBean> videoList) {
        this.context = context;
        this.videoList=videoList;
    }


    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public TalentVideoList.ContentBean getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id equals position, so it does not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled card, the layout is inflated and each child found once, then stored
        // through setTag for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A null root means the XML root's layout params are discarded and the grid gives the
            // card default params.
            convertView = LayoutInflater.from(context).inflate(R.layout.video_detail_best_layout, null);
            viewHolder.video_best_img=( ImageView)convertView.findViewById(R.id.video_best_img);
            viewHolder.video_best_title=(TextView) convertView.findViewById(R.id.video_best_title);
            viewHolder.video_best_play_nums=(TextView) convertView.findViewById(R.id.video_best_play_nums);
            viewHolder.video_best_fabulous_nums=(TextView) convertView.findViewById(R.id.video_best_fabulous_nums);
            viewHolder.video_best_time=(TextView) convertView.findViewById(R.id.video_best_time);
            convertView.setTag(viewHolder);
        }else {
            // Recycled card: the cast relies on the holder set as the tag when the card was
            // inflated above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TalentVideoList.ContentBean videoBean=videoList.get(position);

        ViewGroup.MarginLayoutParams cardParams = new ViewGroup.MarginLayoutParams(viewHolder.video_best_img.getLayoutParams());
        // New RelativeLayout params are copied from the image's current ones, then their size is
        // replaced on every bind.
        cardParams = new RelativeLayout.LayoutParams(cardParams);
        // e.g. a screenWidth of 400 gives (400 - 24) / 2 = 188 for each of the two columns.
        int cardWidth = (MyApplication.screenWidth - 24) / 2;
        cardParams.width = DensityUtil.dip2px(context, cardWidth);
        // Integer division: 188 / 16 = 11, times 9 gives 99 rather than the exact 105.75; both
        // values go through dip2px.
        cardParams.height = DensityUtil.dip2px(context, cardWidth / 16 * 9);
        viewHolder.video_best_img.setLayoutParams(cardParams);
        // The same drawable shows while loading and on failure; RGB_565 stores no alpha, at two
        // bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)          //加载图片时的图片
                .showImageOnFail(R.mipmap.zenlazo_four)              //加载失败图片
                .cacheInMemory(true)                            //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                              //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)            //设置图片以如何的编码方式显示
                .build();                                       //创建配置过得DisplayImageOption对象
        // Loads asynchronously; the placeholder stays in the ImageView until the image arrives or
        // fails.
        ImageLoader.getInstance().displayImage(videoBean.getThumb_url(),viewHolder.video_best_img, options);
        viewHolder.video_best_title.setText(videoBean.getVideo_title());
        viewHolder.video_best_time.setText(videoBean.getDuration());
        // Converted to String because an int argument to setText is treated as a string resource
        // id.
        viewHolder.video_best_play_nums.setText(String.valueOf(videoBean.getClick_count()));
        viewHolder.video_best_fabulous_nums.setText(String.valueOf(videoBean.getDigg_count()));
        return convertView;
    }

    /**
     * Keeps the card's child views so binding a recycled card needs no view lookups.
     */
    static class ViewHolder {
        private android.widget.ImageView video_best_img;
        private TextView video_best_title;
        private TextView video_best_play_nums;
        private TextView video_best_fabulous_nums;
        private TextView video_best_time;
    }
}
