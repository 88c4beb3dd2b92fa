/*
 * Supplies a grid or list of video thumbnails, one per entry of the caller's list, with each image
 * resized to a 16:9 box sized from the static MyApplication.screenWidth. getView reuses a recycled
 * row through its ViewHolder tag when it can, then recomputes the image size and reloads the
 * thumbnail on every call. The list is held by reference, so getCount and getView see the caller's
 * later changes once the adapter is notified.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TalentVideoList;
import com.zenlazo.adroid.zenlazo.utils.DensityUtil;

import java.util.List;

//视频
public class TalentsDetailsVideoAdapter extends BaseAdapter {
    private Context context;
    private List<TalentVideoList.ContentBean> contentBeanList;

    public TalentsDetailsVideoAdapter(Context context, List<TalentVideoList.ContentBean> contentBeanList) {
        this.context = context;
        this.contentBeanList = contentBeanList;
    }

    @Override
    public int getCount() {
        return contentBeanList.size();
    }

    @Override
    public TalentVideoList.ContentBean getItem(int position) {
        return contentBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.talents_details_video_item_layout, null);
            holder.talents_details_video_item_img = (ImageView) rowView.findViewById(R.id.talents_details_video_item_img);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // The list is read directly here rather than through getItem; both return the same entry.
        TalentVideoList.ContentBean contentBean = contentBeanList.get(position);
        // 动态改变图片的高度
        ViewGroup.MarginLayoutParams marginParamImages = new ViewGroup.MarginLayoutParams(holder.talents_details_video_item_img.getLayoutParams());
        // The new params start from the view's current ones and then receive the computed width
        // and height.
        LinearLayout.LayoutParams paramImage = new LinearLayout.LayoutParams(marginParamImages);
        // screenWidth is taken as dp minus 36, halved for two columns, e.g. (360 - 36) / 2 =
        // 162.
        int imgWidth = (MyApplication.screenWidth - 36) / 2;
        // 转换单位 dp->px
        paramImage.width = DensityUtil.dip2px(context, imgWidth);
        // Integer division gives a 16:9 height before conversion: 162 / 16 * 9 = 10 * 9 = 90.
        paramImage.height = DensityUtil.dip2px(context, imgWidth / 16 * 9);
        // Setting the params on every call, not only for new rows, also resizes recycled rows, and
        // each call asks for a new layout pass for the image.
        holder.talents_details_video_item_img.setLayoutParams(paramImage);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.zenlazo_four)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The thumbnail is requested only after sizing, with options rebuilt on each call; the
        // placeholder fills the box while loading and on failure, and RGB_565 uses two bytes per
        // pixel against four for ARGB_8888 by dropping alpha.
        ImageLoader.getInstance().displayImage(contentBean.getThumb_url(), holder.talents_details_video_item_img, options);
        return rowView;

    }

    static class ViewHolder {
        private ImageView talents_details_video_item_img;
    }

}
