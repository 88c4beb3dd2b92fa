/*
 * Binds theme entries to grid cells, each showing a picture loaded from the theme's URL and the
 * theme's name. getView reuses a cell through the ViewHolder stored in its tag, then loads the
 * picture with Universal Image Loader and sets the name; the list is the caller's own and is read
 * by position.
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
import com.zenlazo.adroid.zenlazo.entity.ThemeList;

import java.util.List;

/**
 * 官方主题图库适配器: one cell per theme, its picture and name.
 */
public class MeThemeGalleryAdapter extends BaseAdapter {
    private List<ThemeList.ContentBean> data;
    private LayoutInflater mInflater;

    public MeThemeGalleryAdapter(Context context, List<ThemeList.ContentBean> data) {
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ThemeList.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookup happen only for a fresh cell; a recycled cell already carries
        // its holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.me_theme_gallery_item_layout, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.me_theme_gallery_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.me_theme_gallery_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ThemeList.ContentBean theme = getItem(position);
        // The options are built again on every bind, with the same placeholder for loading and
        // failure and both caches on, so a picture that was loaded before can come from memory or
        // disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // theme_url is the picture's address; the placeholder fills the cell until the picture
        // arrives or fails.
        ImageLoader.getInstance().displayImage(theme.getTheme_url(), holder.img, options);
        holder.name.setText(theme.getTheme_name());
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView name;
    }
}
