/*
 * Binds announcement job entries to home-screen list rows in the same pattern as the
 * recommended-jobs adapter but with its own layout. Each row shows a logo, job and company texts,
 * a sex requirement, a time range and a badge for authenticated entries. The row count is fixed at
 * 5, and each row's entry is read directly from the list by position. Views are cached through a
 * ViewHolder in the tag, and tapping a row opens AnnounceDetailsActivity for its job id.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zenlazo.adroid.zenlazo.activity.AnnounceDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.AnnounceList;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

public class HomeAnnounceAdapter extends BaseAdapter {
    private Context context;
    private List<AnnounceList.ContentBean> data;
    private LayoutInflater mInflater = null;

    public HomeAnnounceAdapter(Context context, List<AnnounceList.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // The widget asks for positions 0 to 4 whatever the list's size, so the list given to the
        // constructor must hold at least 5 entries for getItem to succeed.
        return 5;
    }

    @Override
    public AnnounceList.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The ids looked up below must all exist in home_announce_item; a missing id makes
     * findViewById return null, and the first setText on that field then throws.
     */
    static class ViewHolder {
        //logo
        public Yuanxing home_hotlist_img;
        //职位名称
        public TextView home_hotlist_name;
        //时间
        public TextView home_hotlist_time;
        //单位名称
        public TextView home_hotlist_gongsi;
        //薪资
        public TextView home_hotlist_salary;
        //地理位置
        public TextView home_hotlist_tvposition;
        //性别
        public TextView home_hotlist_sex;
        //招聘日期
        public TextView home_hotlist_date;
        //行业
        public TextView home_hotlist_industry;
        //单位类型
        public TextView home_hotlist_type;
        //单位规模
        public TextView home_hotlist_scale;
        public ImageView home_announce_vip;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_* attributes on the layout's root are not applied,
            // and the list supplies default row parameters.
            view = mInflater.inflate(R.layout.home_announce_item, null);
            holder.home_hotlist_img = (Yuanxing) view.findViewById(R.id.home_hotlist_img);
            holder.home_hotlist_name = (TextView) view.findViewById(R.id.home_hotlist_name);
            holder.home_hotlist_time = (TextView) view.findViewById(R.id.home_hotlist_time);
            holder.home_hotlist_gongsi = (TextView) view.findViewById(R.id.home_hotlist_gongsi);
            holder.home_hotlist_salary = (TextView) view.findViewById(R.id.home_hotlist_salary);
            holder.home_hotlist_tvposition = (TextView) view.findViewById(R.id.home_hotlist_tvposition);
            holder.home_hotlist_sex = (TextView) view.findViewById(R.id.home_hotlist_sex);
            holder.home_hotlist_date = (TextView) view.findViewById(R.id.home_hotlist_date);
            holder.home_hotlist_industry = (TextView) view.findViewById(R.id.home_hotlist_industry);
            holder.home_hotlist_type = (TextView) view.findViewById(R.id.home_hotlist_type);
            holder.home_hotlist_scale = (TextView) view.findViewById(R.id.home_hotlist_scale);
            holder.home_announce_vip = (ImageView) view.findViewById(R.id.home_announce_vip);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final AnnounceList.ContentBean contentBean = this.getItem(position);

        // Built again for each row. The shared placeholder covers both loading and failure, so a
        // recycled row never keeps the previous entry's logo, and images are cached in memory and
        // on disk at two bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four).cacheInMemory(true).cacheOnDisk(true).
                        bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(contentBean.getLogo(), holder.home_hotlist_img, options);

        holder.home_hotlist_name.setText(contentBean.getJob_name());//职位名称
        holder.home_hotlist_time.setText(contentBean.getUpdate_time());
        holder.home_hotlist_gongsi.setText(contentBean.getShort_name());
        holder.home_hotlist_salary.setText(contentBean.getSalary_name());
        holder.home_hotlist_tvposition.setText(contentBean.getCity_name());
        holder.home_hotlist_sex.setText(contentBean.getSex_name());
        // The date field shows the entry's time range, while the time field above shows its update
        // time.
        holder.home_hotlist_date.setText(contentBean.getTime_range());
        holder.home_hotlist_industry.setText(contentBean.getIndustry_name());
        holder.home_hotlist_type.setText(contentBean.getType_name());
        holder.home_hotlist_scale.setText(contentBean.getSize_name());
        // Any value other than "1" hides the badge with GONE, which also resets a badge left
        // visible on a recycled row. getIs_auth must not return null, since equals is called on
        // its result.
        if (contentBean.getIs_auth().equals("1")) {
            holder.home_announce_vip.setVisibility(View.VISIBLE);
        } else {
            holder.home_announce_vip.setVisibility(View.GONE);
        }
        // Replaced on each binding and captures this call's contentBean, so a tap opens the
        // announcement that this row now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the job id is passed, under the key jobId, which differs from the work_id
                // key used by the recommended-jobs rows; the receiving activity must read this
                // key.
                intent.putExtra("jobId", contentBean.getJob_id());
                intent.setClass(context, AnnounceDetailsActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }

}
