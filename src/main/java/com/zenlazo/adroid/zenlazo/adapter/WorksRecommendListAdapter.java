/*
 * Shows WorksAlbum.ContentBean entries as rows with a thumbnail, the user name and the click
 * count. Each getView call inflates works_recommend_list_item, fills a new ViewHolder, sizes the
 * thumbnail from MyApplication.screenWidths and asks the Universal Image Loader singleton to load
 * the bean's thumbnail URL into it. getCount, getItem and getView all read the list passed in
 * directly.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.WorksAlbum;

import java.util.List;

public class WorksRecommendListAdapter extends BaseAdapter {
    private Context context;
    private List<WorksAlbum.ContentBean> worksAlbumList;

    public WorksRecommendListAdapter(Context context, List<WorksAlbum.ContentBean> worksAlbumList) {
        this.context = context;
        this.worksAlbumList = worksAlbumList;
    }

    @Override
    public int getCount() {
        return worksAlbumList.size();
    }

    @Override
    public WorksAlbum.ContentBean getItem(int position) {
        return worksAlbumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed convertView is replaced on every call, so each bind inflates the layout and
        // runs all three view lookups again.
        ViewHolder vh = new ViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.works_recommend_list_item, parent, false);
        vh.works_recommend_img = (ImageView) convertView.findViewById(R.id.works_recommend_img);
        vh.works_recommend_userName = (TextView) convertView.findViewById(R.id.works_recommend_userName);
        vh.works_recommend_number = (TextView) convertView.findViewById(R.id.works_recommend_number);
        convertView.setTag(vh);


        WorksAlbum.ContentBean worksAlbumBean = worksAlbumList.get(position);
        //宽度为屏幕宽度的一半
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(vh.works_recommend_img.getLayoutParams());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(params);
        layoutParams.width = MyApplication.screenWidths / 2;
        // Integer math divides before multiplying, so the height is truncated: screenWidths 1080
        // gives width 540 and height 540 / 3 * 4 = 720, while a width of 500 gives 166 * 4 = 664
        // instead of 666.
        layoutParams.height = layoutParams.width / 3 * 4;//高度为宽度的4/3
        vh.works_recommend_img.setLayoutParams(layoutParams);
        //使用universal-image-loader框架加载图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The options show the same placeholder while loading and on failure, keep the bitmap in
        // memory and on disk so a repeated URL can be served from cache, and decode as RGB_565,
        // which uses two bytes per pixel rather than four.
        ImageLoader.getInstance().displayImage(worksAlbumBean.getV_thumb_url(), vh.works_recommend_img, options);
        vh.works_recommend_userName.setText(worksAlbumBean.getUser_name());
        //点击数
        vh.works_recommend_number.setText(String.valueOf(worksAlbumBean.getClick_count()));
        return convertView;
    }

    static class ViewHolder {
        private ImageView works_recommend_img;
        private TextView works_recommend_userName;
        private TextView works_recommend_number;
    }
}
