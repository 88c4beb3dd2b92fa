/*
 * Supplies a grid or list with one image cell per photo entry, loading each entry's thumbnail URL
 * into an ImageView. The caller's list is kept by reference, so getCount, getItem and getView read
 * it live, and after changing it the caller must call notifyDataSetChanged. getView either
 * inflates a new cell and caches its ImageView in a ViewHolder tag, or reuses a recycled cell and
 * takes the holder back from its tag.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TalentsPhotoDetails;

import java.util.List;

//相册
public class TalentPhotoDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<TalentsPhotoDetails.ContentBean> data;
    private LayoutInflater mInflater;

    public TalentPhotoDetailsAdapter(Context context, List<TalentsPhotoDetails.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TalentsPhotoDetails.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids name slots rather than entries and shift whenever
        // entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.talents_details_gridview_photo_item, parent, false);
            holder.talents_details_photo = (ImageView) rowView.findViewById(R.id.talents_details_photo);
            // Storing the holder as the tag lets the recycled branch skip findViewById entirely.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        TalentsPhotoDetails.ContentBean contentBean = getItem(position);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.zenlazo_four)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The image is requested on every call, recycled or not, so a reused cell does not keep
        // the previous entry's picture; the placeholder covers the cell while loading and on
        // failure.
        ImageLoader.getInstance().displayImage(contentBean.getV_thumb_url(), holder.talents_details_photo, options);
        return rowView;
    }

    static class ViewHolder {
        public ImageView talents_details_photo;
    }

}
