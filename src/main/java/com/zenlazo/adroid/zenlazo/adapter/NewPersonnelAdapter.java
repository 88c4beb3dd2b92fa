/*
 * Fills rows for a list of people, each with a cover thumbnail, an avatar, a name, a category and
 * an experience label. getView reuses or inflates the row, then starts two asynchronous image
 * loads through the shared ImageLoader singleton and sets the three texts. That singleton must
 * have been initialised with a configuration before the first getView call, or displayImage
 * throws.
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
import com.zenlazo.adroid.zenlazo.entity.NewPersonnel;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

public class NewPersonnelAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<NewPersonnel.ContentBean> data;

    public NewPersonnelAdapter(Context context, List<NewPersonnel.ContentBean> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NewPersonnel.ContentBean getItem(int i) {
        return data.get(i);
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
            convertView = mInflater.inflate(R.layout.home_item, parent, false);
            holder.talents_img = (ImageView) convertView.findViewById(R.id.talents_img);
            holder.talents_circle = (Yuanxing) convertView.findViewById(R.id.talents_circle);
            holder.talents_name = (TextView) convertView.findViewById(R.id.talents_name);
            holder.talents_professional = (TextView) convertView.findViewById(R.id.talents_professional);
            holder.talents_work_experience = (TextView) convertView.findViewById(R.id.talents_work_experience);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewPersonnel.ContentBean item = getItem(position);
        // The options are rebuilt on every getView call. They cache results in memory and on disk,
        // show the same placeholder while loading and on failure, and decode as RGB_565, which
        // uses two bytes per pixel instead of four but drops transparency.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four) // resource or drawable
                .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The loader tracks requests by target view, so loading into a recycled row's view
        // replaces that view's earlier request instead of letting the previous item's picture land
        // later.
        ImageLoader.getInstance().displayImage(item.getAvatar(), holder.talents_circle, options);
        // getCover() must return non-null here, or this line throws before the texts are set.
        ImageLoader.getInstance().displayImage(item.getCover().getV_thumb_url(), holder.talents_img, options);
        holder.talents_name.setText(item.getUser_name());
        holder.talents_professional.setText(item.getCat_name());
        holder.talents_work_experience.setText(item.getExper_name());
        return convertView;
    }

    static class ViewHolder {
        private ImageView talents_img;
        private Yuanxing talents_circle;
        private TextView talents_name;
        private TextView talents_professional;
        private TextView talents_work_experience;

    }
}
