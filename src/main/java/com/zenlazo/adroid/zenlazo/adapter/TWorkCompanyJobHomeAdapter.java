/*
 * Shows one thumbnail cell per company photo entry and loads each entry's thumb_url asynchronously
 * through the shared Universal Image Loader instance. Cells are reused when the grid recycles
 * them.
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
import com.zenlazo.adroid.zenlazo.entity.CompanyPhotoList;

import java.util.List;

/**
 * 公司主页的照片横排: one thumbnail a cell, in the order the server lists them. The screen
 * handles the taps (it opens the full pictures).
 */
public class TWorkCompanyJobHomeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CompanyPhotoList.ContentBean> data;

    public TWorkCompanyJobHomeAdapter(Context context, List<CompanyPhotoList.ContentBean> data) {
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CompanyPhotoList.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.work_company_photo_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.work_company_photo_img);
        // A new options object is built on every bind. It shows the placeholder both while loading
        // and on failure, caches in memory and on disk, and decodes as RGB_565, which takes two
        // bytes a pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The loading placeholder is set at once, so a recycled cell does not keep showing its
        // previous photo while this one loads.
        ImageLoader.getInstance().displayImage(getItem(position).getThumb_url(), image, options);
        return convertView;
    }
}
