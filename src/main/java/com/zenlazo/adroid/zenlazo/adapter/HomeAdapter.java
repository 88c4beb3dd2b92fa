/*
 * Binds recommended jobs to the rows of a home list. Each row shows a logo loaded by Universal
 * Image Loader, job, company and requirement texts, and a badge when the entry is authenticated.
 * The row count is fixed at 15 rather than taken from the list. Row views are cached in a
 * ViewHolder stored in the view's tag, and each binding sets a click listener that opens
 * WorkDetailsActivity for that row's job and company.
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
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.WorkRecommend;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
    private Context context;
    private List<WorkRecommend.ContentBean> data;
    private LayoutInflater mInflater = null;

    public HomeAdapter(Context context, List<WorkRecommend.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // The widget asks for positions 0 to 14 whatever the list's size, and getItem indexes the
        // list directly, so the list given to the constructor must hold at least 15 entries.
        return 15;
    }

    @Override
    public WorkRecommend.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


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
        //学历
        public TextView home_hotlist_tveducation;
        //工作经验
        public TextView home_hotlist_tvexperience;
        //性别
        public TextView home_hotlist_tvgender;
        //行业
        public TextView home_hotlist_industry;
        //单位类型
        public TextView home_hotlist_type;
        //单位规模
        public TextView home_hotlist_scale;
        public ImageView home_recommend_vip;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_* attributes on the layout's root are not applied,
            // and the list supplies default row parameters instead.
            view = mInflater.inflate(R.layout.home_hotlist_item, null);
            holder.home_hotlist_img = (Yuanxing) view.findViewById(R.id.home_hotlist_img);
            holder.home_hotlist_name = (TextView) view.findViewById(R.id.home_hotlist_name);
            holder.home_hotlist_time = (TextView) view.findViewById(R.id.home_hotlist_time);
            holder.home_hotlist_gongsi = (TextView) view.findViewById(R.id.home_hotlist_gongsi);
            holder.home_hotlist_salary = (TextView) view.findViewById(R.id.home_hotlist_salary);
            holder.home_hotlist_tvposition = (TextView) view.findViewById(R.id.home_hotlist_tvposition);
            holder.home_hotlist_tveducation = (TextView) view.findViewById(R.id.home_hotlist_tveducation);
            holder.home_hotlist_tvexperience = (TextView) view.findViewById(R.id.home_hotlist_tvexperience);
            holder.home_hotlist_tvgender = (TextView) view.findViewById(R.id.home_hotlist_tvgender);
            holder.home_hotlist_industry = (TextView) view.findViewById(R.id.home_hotlist_industry);
            holder.home_hotlist_type = (TextView) view.findViewById(R.id.home_hotlist_type);
            holder.home_hotlist_scale = (TextView) view.findViewById(R.id.home_hotlist_scale);
            holder.home_recommend_vip = (ImageView) view.findViewById(R.id.home_recommend_vip);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final WorkRecommend.ContentBean contentBean = this.getItem(position);

        // Options are built again for each row. The same placeholder shows while loading and on
        // failure, which also hides a recycled row's old logo at once. RGB_565 stores two bytes
        // per pixel instead of four and has no alpha channel.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four).cacheInMemory(true).cacheOnDisk(true).
                        bitmapConfig(Bitmap.Config.RGB_565).build();
        // Returns at once; the placeholder stays until the logo arrives from the memory cache, the
        // disk cache or the logo URL.
        ImageLoader.getInstance().displayImage(contentBean.getLogo(), holder.home_hotlist_img, options);

        holder.home_hotlist_name.setText(contentBean.getJob_name());//职位名称
        holder.home_hotlist_time.setText(contentBean.getUpdate_time());
        holder.home_hotlist_gongsi.setText(contentBean.getShort_name());
        holder.home_hotlist_salary.setText(contentBean.getSalary_name());
        holder.home_hotlist_tvposition.setText(contentBean.getCity_name());
        holder.home_hotlist_tveducation.setText(contentBean.getDegree_name());
        holder.home_hotlist_tvexperience.setText(contentBean.getExper_name());
        holder.home_hotlist_tvgender.setText(contentBean.getSex_name());
        holder.home_hotlist_industry.setText(contentBean.getIndustry_name());
        holder.home_hotlist_type.setText(contentBean.getType_name());
        holder.home_hotlist_scale.setText(contentBean.getSize_name());
        // Only the exact string "1" shows the badge. Any other value hides it with GONE, so its
        // space collapses, and that branch also clears a badge left visible on a recycled row.
        // equals is called on the returned value, so getIs_auth must not return null.
        if (contentBean.getIs_auth().equals("1")) {
            holder.home_recommend_vip.setVisibility(View.VISIBLE);
        } else {
            holder.home_recommend_vip.setVisibility(View.GONE);
        }
        // Set on the whole row view and replaced on each binding, so a tap opens the job that this
        // row currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The job and company ids go under the keys work_id and company_id, and the
                // receiving activity must read these same keys.
                intent.putExtra("work_id", contentBean.getJob_id());
                intent.putExtra("company_id", contentBean.getCompany_id());
                intent.setClass(context, WorkDetailsActivity.class);
                context.startActivity(intent);
            }
        });
        return view;
    }

}
