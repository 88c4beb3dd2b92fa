/*
 * Fills a list with recommended job postings. Each row shows a logo loaded through Universal Image
 * Loader, a set of text fields taken from one ContentBean, and a badge whose visibility follows
 * the auth flag. getView reuses recycled rows through a ViewHolder stored as the row's tag, so
 * findViewById runs only when a row is first inflated. Tapping a row opens WorkDetailsActivity
 * with that posting's job id and company id as extras. The list given to the constructor is kept
 * by reference, so the caller owns it and must call notifyDataSetChanged after changing it.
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
import com.zenlazo.adroid.zenlazo.entity.NewWorkRecommend;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

/**
 * 零工
 */

public class NewWorkRecommendAdapter extends BaseAdapter {
    /**
     * Used to start WorkDetailsActivity when a row is tapped, and to build the inflater.
     */
    private Context context;
    /**
     * getCount and getItem read this list directly, so its size and order decide the rows.
     */
    private List<NewWorkRecommend.ContentBean> data;//推荐零工
    private LayoutInflater mInflater;


    public NewWorkRecommendAdapter(Context context, List<NewWorkRecommend.ContentBean> data) {
        this.context = context;
        this.data = data;
        // Created once here, so getView does not look up an inflater on every call.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NewWorkRecommend.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list is reordered or items are
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means the ListView has no recycled row to offer. Passing parent with
        // attachToRoot false gives the row its layout params from the parent while letting the
        // ListView add it itself.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.work_recomment_item_fragment, parent, false);
            holder.work_hotlist_img = (Yuanxing) convertView.findViewById(R.id.work_hotlist_img);
            holder.work_hotlist_name = (TextView) convertView.findViewById(R.id.work_hotlist_name);
            holder.work_hotlist_salary = (TextView) convertView.findViewById(R.id.work_hotlist_salary);
            holder.work_hotlist_gongsi = (TextView) convertView.findViewById(R.id.work_hotlist_gongsi);
            holder.work_hotlist_time = (TextView) convertView.findViewById(R.id.work_hotlist_time);
            holder.work_hotlist_industry = (TextView) convertView.findViewById(R.id.work_hotlist_industry);
            holder.work_hotlist_type = (TextView) convertView.findViewById(R.id.work_hotlist_type);
            holder.work_hotlist_scale = (TextView) convertView.findViewById(R.id.work_hotlist_scale);
            holder.work_hotlist_tvposition = (TextView) convertView.findViewById(R.id.work_hotlist_tvposition);
            holder.work_hotlist_tveducation = (TextView) convertView.findViewById(R.id.work_hotlist_tveducation);
            holder.work_hotlist_tvexperience = (TextView) convertView.findViewById(R.id.work_hotlist_tvexperience);
            holder.work_hotlist_tvgender = (TextView) convertView.findViewById(R.id.work_hotlist_tvgender);
            holder.work_recommend_vip = (ImageView) convertView.findViewById(R.id.work_recommend_vip);
            // The holder is kept as the tag so a later reuse of this row skips every findViewById.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures this row's bean, not whichever item
        // the row shows later.
        final NewWorkRecommend.ContentBean contentBean = data.get(position);
        // The placeholder image is shown both while loading and on failure. Results are cached in
        // memory and on disk. RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(contentBean.getLogo(), holder.work_hotlist_img,options);
        holder.work_hotlist_name.setText(contentBean.getJob_name());//职位名称
        holder.work_hotlist_time.setText(contentBean.getCreate_time());//发布时间
        holder.work_hotlist_gongsi.setText(contentBean.getShort_name());//公司简称
        // String.valueOf turns whatever the salary getter returns into text before it is set.
        holder.work_hotlist_salary.setText(String.valueOf(contentBean.getSalary_name()));//薪资待遇
        holder.work_hotlist_industry.setText(contentBean.getIndustry_name());//行业名称
        holder.work_hotlist_type.setText(contentBean.getType_name());//公司性质
        holder.work_hotlist_scale.setText(contentBean.getSize_name());//公司规模
        holder.work_hotlist_tvposition.setText(contentBean.getCity_name());//城市名称
        holder.work_hotlist_tveducation.setText(contentBean.getDegree_name());//学历名称
        holder.work_hotlist_tvexperience.setText(contentBean.getExper_name());//工作经验
        holder.work_hotlist_tvgender.setText(contentBean.getSex_name());//性别
        // Only the exact string "1" shows the badge, and any other value hides it. Both branches
        // are needed because a recycled row may still carry the visibility left by its previous
        // item.
        if(contentBean.getIs_auth().equals("1")){
           //vip
            holder.work_recommend_vip.setVisibility(View.VISIBLE);
        }else{
            holder.work_recommend_vip.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the one left by the row's previous
        // item. This way a recycled row always opens the posting it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("work_id", contentBean.getJob_id());
                intent.putExtra("company_id", contentBean.getCompany_id());
                // No new-task flag is added to the intent, so the constructor's context is
                // expected to be an Activity for startActivity to work.
                intent.setClass(context, WorkDetailsActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. Its fields are filled once for each
     * inflated row and read on every later bind.
     */
    static class ViewHolder {
        public Yuanxing work_hotlist_img;
        public TextView work_hotlist_name;
        public TextView work_hotlist_salary;
        public TextView work_hotlist_gongsi;
        public TextView work_hotlist_time;
        public TextView work_hotlist_industry;
        public TextView work_hotlist_type;
        public TextView work_hotlist_scale;
        public TextView work_hotlist_tvposition;
        public TextView work_hotlist_tveducation;
        public TextView work_hotlist_tvexperience;
        public TextView work_hotlist_tvgender;
        public ImageView work_recommend_vip;
    }
}
