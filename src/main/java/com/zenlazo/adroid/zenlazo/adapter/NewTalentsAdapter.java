/*
 * Binds recommended-talent entries to rows, each with a cover thumbnail, a round avatar, name,
 * gender icon, a verified badge, category, experience, click count and city. getCount treats a
 * null list as empty. getView inflates a row only when none is recycled and loads two images
 * asynchronously through the ImageLoader singleton. It resets every icon and text it touches, so a
 * reused row keeps nothing of its previous item.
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
import com.zenlazo.adroid.zenlazo.entity.NewRecommend;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

public class NewTalentsAdapter extends BaseAdapter {
    private List<NewRecommend.ContentBean> data;
    private Context context;
    private LayoutInflater mInflater;

    public NewTalentsAdapter(Context context, List<NewRecommend.ContentBean> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so a widget that asks only for positions below the count
        // never reaches getItem, which has no null check of its own.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public NewRecommend.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.recommend_gridview_itemt, parent, false);
            holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
            holder.recommend_item_imageRound = (Yuanxing) convertView.findViewById(R.id.recommend_item_imageRound);
            holder.recommend_item_name = (TextView) convertView.findViewById(R.id.recommend_item_name);
            holder.recommend_item_gender = (ImageView) convertView.findViewById(R.id.recommend_item_gender);
            holder.recommend_item_professional = (TextView) convertView.findViewById(R.id.recommend_item_professional);
            holder.recommend_item_see = (TextView) convertView.findViewById(R.id.recommend_item_see);
            holder.recommend_item_position = (TextView) convertView.findViewById(R.id.recommend_item_position);
            holder.recommend_item_life = (TextView) convertView.findViewById(R.id.recommend_item_life);
            holder.recommend_vip = (ImageView) convertView.findViewById(R.id.recommend_vip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewRecommend.ContentBean item = getItem(position);
        // The options are rebuilt on every call, with disk and memory caching on, the same
        // placeholder while loading and on failure, and RGB_565 decoding at two bytes per pixel
        // without alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four) // resource or drawable
                .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(item.getAvatar(), holder.recommend_item_imageRound, options);
        // getCover() must not return null, or this line throws and the row's texts keep whatever
        // they showed before.
        ImageLoader.getInstance().displayImage(item.getCover().getV_thumb_url(), holder.item_img, options);
        holder.recommend_item_name.setText(item.getUser_name());
        // getSex() must be non-null. Values other than "1" and "2" show no icon.
        holder.recommend_item_gender.setImageDrawable(null);
        if (item.getSex().equals("1")) {
            holder.recommend_item_gender.setImageResource(R.mipmap.boy);
        }
        if (item.getSex().equals("2")) {
            holder.recommend_item_gender.setImageResource(R.mipmap.girl);
        }
        // getIs_auth() must be non-null, and only "1" shows the badge. GONE, unlike INVISIBLE,
        // also frees the badge's space in the layout. Both branches set visibility because a
        // recycled row keeps its last state.
        if (item.getIs_auth().equals("1")) {
            holder.recommend_vip.setVisibility(View.VISIBLE);
        } else {
            holder.recommend_vip.setVisibility(View.GONE);
        }
        holder.recommend_item_professional.setText(item.getCat_name());
        holder.recommend_item_life.setText(item.getExper_name());
        holder.recommend_item_see.setText(item.getClick_count());
        holder.recommend_item_position.setText(item.getCity_name());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever the list is reordered.
        return position;
    }

    static class ViewHolder {
        private ImageView item_img;
        private Yuanxing recommend_item_imageRound;
        private TextView recommend_item_name;
        private ImageView recommend_item_gender;
        private TextView recommend_item_professional;
        private TextView recommend_item_see;
        private TextView recommend_item_position;
        private TextView recommend_item_life;
        private ImageView recommend_vip;
    }
}
