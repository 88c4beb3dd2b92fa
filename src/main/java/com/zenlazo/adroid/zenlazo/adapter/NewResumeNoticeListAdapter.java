/*
 * Shows received resumes as list rows with an avatar, name, gender icon, send time, occupation,
 * city, experience, education, job type and status. When the list widget passes back a row,
 * getView reuses its tagged ViewHolder. It then loads the avatar asynchronously through the
 * ImageLoader singleton, picks the gender icon from the sex code and copies the remaining fields
 * as text.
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
import com.zenlazo.adroid.zenlazo.entity.CustoMerreCeiveList;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

public class NewResumeNoticeListAdapter extends BaseAdapter {
    /**
     * The list is kept as passed in. getCount calls size() on it without a null check, so the
     * caller must supply a list, even an empty one.
     */
    private List<CustoMerreCeiveList.ContentBean> data;
    private Context context;
    private LayoutInflater mInflater;

    public NewResumeNoticeListAdapter(Context context, List<CustoMerreCeiveList.ContentBean> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustoMerreCeiveList.ContentBean getItem(int position) {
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
            // This runs only for a fresh row. The ten lookups below happen once per inflated row
            // and are reached afterwards through the tag.
            convertView = mInflater.inflate(R.layout.new_resume_notice_list_item_layout, parent, false);
            holder.new_resume_notice_basic = (Yuanxing) convertView.findViewById(R.id.new_resume_notice_basic);
            holder.new_resume_notice_name = (TextView) convertView.findViewById(R.id.new_resume_notice_name);
            holder.new_resume_notice_gender = (ImageView) convertView.findViewById(R.id.new_resume_notice_gender);
            holder.new_resume_notice_time = (TextView) convertView.findViewById(R.id.new_resume_notice_time);
            holder.new_resume_notice_occupation = (TextView) convertView.findViewById(R.id.new_resume_notice_occupation);
            holder.new_resume_notice_cityName = (TextView) convertView.findViewById(R.id.new_resume_notice_cityName);
            holder.new_resume_notice_experience = (TextView) convertView.findViewById(R.id.new_resume_notice_experience);
            holder.new_resume_notice_education = (TextView) convertView.findViewById(R.id.new_resume_notice_education);
            holder.new_resume_notice_work_type = (TextView) convertView.findViewById(R.id.new_resume_notice_work_type);
            holder.new_resume_notice_state = (TextView) convertView.findViewById(R.id.new_resume_notice_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustoMerreCeiveList.ContentBean item = getItem(position);
        // A new options object is built for every row that is bound. The same placeholder stands
        // in while the avatar loads and if it fails, and RGB_565 decoding halves the memory per
        // pixel compared with ARGB_8888, at the cost of alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four) // resource or drawable
                .showImageOnFail(R.mipmap.zenlazo_four) // resource or drawable
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Only the avatar goes through the loader; the other fields are plain text set
        // synchronously below.
        ImageLoader.getInstance().displayImage(item.getAvatar(), holder.new_resume_notice_basic, options);
        holder.new_resume_notice_name.setText(item.getUser_name());
        // getSex() must be non-null, or equals throws. Only "1" and "2" set an icon, and any
        // other value clears the image.
        if (item.getSex().equals("1")) {
            holder.new_resume_notice_gender.setImageResource(R.mipmap.boy);
        } else if (item.getSex().equals("2")) {
            holder.new_resume_notice_gender.setImageResource(R.mipmap.girl);
        } else {
            // Clearing matters because the row may be recycled from an item with a different code,
            // whose icon would otherwise stay.
            holder.new_resume_notice_gender.setImageDrawable(null);
        }
        // Each remaining field is overwritten on every call for the same reason: a recycled row
        // still holds the previous item's text. For example, a row that showed the city of
        // position 0 and is reused for position 7 shows position 7's city once this block runs.
        holder.new_resume_notice_time.setText(item.getSend_time());
        holder.new_resume_notice_occupation.setText(item.getCat_name());
        holder.new_resume_notice_cityName.setText(item.getCity_name());
        holder.new_resume_notice_experience.setText(item.getExper_name());
        holder.new_resume_notice_education.setText(item.getDegree_name());
        holder.new_resume_notice_work_type.setText(item.getJob_name());
        holder.new_resume_notice_state.setText(item.getStatus_name());
        return convertView;
    }

    static class ViewHolder {
        public Yuanxing new_resume_notice_basic;
        public TextView new_resume_notice_name;
        public ImageView new_resume_notice_gender;
        public TextView new_resume_notice_time;
        public TextView new_resume_notice_occupation;
        public TextView new_resume_notice_cityName;
        public TextView new_resume_notice_experience;
        public TextView new_resume_notice_education;
        public TextView new_resume_notice_work_type;
        public TextView new_resume_notice_state;
    }
}
