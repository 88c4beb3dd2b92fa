/*
 * Fills a grid of video cards from a list of company videos, one card per entry, and recycles rows
 * through a ViewHolder kept in each view's tag. For each position getView sizes the cover so two
 * cards fit across the screen, has ImageLoader load the thumbnail, and writes the title, click
 * count and like count, with the duration view hidden. The list belongs to the caller and is read
 * directly, so getCount follows its current size.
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
import com.zenlazo.adroid.zenlazo.entity.CompanyVideoList;
import com.zenlazo.adroid.zenlazo.utils.DensityUtil;

import java.util.List;

/**
 * 企业视频详情页的推荐视频网格, 与 VideoDetailsGridAdapter 同一卡片布局: 封面, 标题, 播放数, 点赞数.
 * 企业视频列表不带时长, 时长一栏隐藏.
 */
public class CompanyVideoDetailsGridAdapter extends BaseAdapter {
    private List<CompanyVideoList.ContentBean> videoList;
    private Context context;

    public CompanyVideoDetailsGridAdapter(Context context, List<CompanyVideoList.ContentBean> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public CompanyVideoList.ContentBean getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse: inflate it, look up its views once,
        // and store them in the tag so reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters on the item layout's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.video_detail_best_layout, null);
            viewHolder.video_best_img = (ImageView) convertView.findViewById(R.id.video_best_img);
            viewHolder.video_best_title = (TextView) convertView.findViewById(R.id.video_best_title);
            viewHolder.video_best_play_nums = (TextView) convertView.findViewById(R.id.video_best_play_nums);
            viewHolder.video_best_fabulous_nums = (TextView) convertView.findViewById(R.id.video_best_fabulous_nums);
            viewHolder.video_best_time = (TextView) convertView.findViewById(R.id.video_best_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CompanyVideoList.ContentBean videoBean = videoList.get(position);

        // 卡片宽为半屏 (dp), 高按 16:9
        ViewGroup.MarginLayoutParams cardParams = new ViewGroup.MarginLayoutParams(viewHolder.video_best_img.getLayoutParams());
        // Wrapped as RelativeLayout.LayoutParams, which keeps the width, height and margins copied
        // from the image's current params.
        cardParams = new RelativeLayout.LayoutParams(cardParams);
        // Half of screenWidth minus 24, treated as dp by dip2px, with integer division throughout.
        // For example, 360 gives 168, and the height becomes 168 / 16 * 9 = 10 * 9 = 90, not 94.5.
        int cardWidth = (MyApplication.screenWidth - 24) / 2;
        cardParams.width = DensityUtil.dip2px(context, cardWidth);
        cardParams.height = DensityUtil.dip2px(context, cardWidth / 16 * 9);
        viewHolder.video_best_img.setLayoutParams(cardParams);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(videoBean.getThumb_url(), viewHolder.video_best_img, options);
        viewHolder.video_best_title.setText(videoBean.getVideo_title());
        // Hidden on every bind, since company list entries have no duration to show.
        viewHolder.video_best_time.setVisibility(View.GONE);
        viewHolder.video_best_play_nums.setText(String.valueOf(videoBean.getClick_count()));
        viewHolder.video_best_fabulous_nums.setText(String.valueOf(videoBean.getDigg_count()));
        return convertView;
    }

    static class ViewHolder {
        private ImageView video_best_img;
        private TextView video_best_title;
        private TextView video_best_play_nums;
        private TextView video_best_fabulous_nums;
        private TextView video_best_time;
    }
}
