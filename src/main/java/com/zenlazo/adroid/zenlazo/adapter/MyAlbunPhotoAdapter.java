/*
 * Binds album summaries to cells inflated from album_photo_item_layout. Each cell shows the album
 * cover's thumbnail and the photo count, hides the name label and dims an overlay view. Inflated
 * cells are reused through a ViewHolder stored in the view's tag, and the list reference passed in
 * is used directly as the data source.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.MyAlbunPhoto;

import java.util.List;

/**
 * 相册列表适配器
 */
public class MyAlbunPhotoAdapter extends BaseAdapter {
    private Context context;
    private List<MyAlbunPhoto.ContentBean> data;
    private LayoutInflater mInflater = null;

    public MyAlbunPhotoAdapter(Context context,List<MyAlbunPhoto.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MyAlbunPhoto.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root drops the layout's root params, so the cell takes the
            // parent's default layout params.
            convertView = mInflater.inflate(R.layout.album_photo_item_layout, null);
            holder.album_photo_img = (ImageView) convertView.findViewById(R.id.album_photo_img);
            holder.photo_number = (TextView) convertView.findViewById(R.id.photo_number);
            holder.album_photo_Name = (TextView) convertView.findViewById(R.id.album_photo_Name);
            holder.album_photo_view = convertView.findViewById(R.id.album_photo_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each bind reads the album at this position, and the cover thumbnail comes from its
        // nested cover object.
        MyAlbunPhoto.ContentBean model = getItem(position);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)        // 加载中的小图片.
                .showImageOnFail(R.mipmap.zenlazo_four)  // 加载失败显示的小图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Options match the other adapters: zenlazo_four shows while loading and on failure, and
        // images are cached in memory and on disk in RGB_565.
        ImageLoader.getInstance().displayImage(model.getCover().getV_thumb_url(),holder.album_photo_img,options);
        holder.photo_number.setText(model.getPhoto_count());
        // The name label is hidden on every bind, so these cells only ever show the cover and the
        // count.
        holder.album_photo_Name.setVisibility(View.GONE);
        // An alpha of 40 out of 255 is about 16% opacity. It is set again on each bind, so
        // recycled cells keep the same dimming.
        holder.album_photo_view.getBackground().setAlpha(40);  //0~255透明度值
        return convertView;
    }

    static class ViewHolder {
        private ImageView album_photo_img;
        private TextView photo_number;
        private TextView album_photo_Name;
        private View album_photo_view;
    }
}
