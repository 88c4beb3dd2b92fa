/*
 * Backs a list of newly posted jobs, each row showing the company logo, job name, salary, company
 * name, time, industry, type, size, city, degree, experience, sex requirement and an auth badge.
 * The adapter reads the caller's list on every call and recycles rows through a ViewHolder kept as
 * the row tag, so child views are only looked up for new rows. Each bind loads the logo through
 * the shared ImageLoader, sets every text, toggles the badge by the auth flag and installs a click
 * listener. A click opens either a job details screen or a new-work details screen, chosen by the
 * announce flag, and passes the job and company ids.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.MsgNewWorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.UserNewWork;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

/**
 * 最新工作
 */

public class MsgNewWorkAdapter extends BaseAdapter {


    private Context context;
    /**
     * Positions index directly into this list, and its size sets the row count; it must not be
     * null.
     */
    private List<UserNewWork.ContentBean> data;

    /**
     * Condstruct
     *
     * @param context
     */
    public MsgNewWorkAdapter(Context context, List<UserNewWork.ContentBean> data) {

        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }



    /**
     * Made once in the constructor from the context and shared by every inflated row.
     */
    private LayoutInflater mInflater;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserNewWork.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids move when entries are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;

        /**
         * Optimized listview View
         */

        if (convertView == null) {
            // Only reached when no row is offered for reuse; the layout is inflated with
            // attachToRoot false because the list view adds the row itself.
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.work_recomment_item_fragment, parent, false);
            //绑定工作的大图
            holder.work_hotlist_img = (Yuanxing) view.findViewById(R.id.work_hotlist_img);
            //绑定工作的名字
            holder.work_hotlist_name = (TextView) view.findViewById(R.id.work_hotlist_name);
            //绑定工作的薪资
            holder.work_hotlist_salary = (TextView) view.findViewById(R.id.work_hotlist_salary);
            //公司
            holder.work_hotlist_gongsi = (TextView) view.findViewById(R.id.work_hotlist_gongsi);
            //刷新时间
            holder.work_hotlist_time = (TextView) view.findViewById(R.id.work_hotlist_time);

            //公司所在行业
            holder.work_hotlist_industry = (TextView) view.findViewById(R.id.work_hotlist_industry);
            //公司的性质
            holder.work_hotlist_type = (TextView) view.findViewById(R.id.work_hotlist_type);
            //公司的规模
            holder.work_hotlist_scale = (TextView) view.findViewById(R.id.work_hotlist_scale);
            //公司所在的位置
            holder.work_hotlist_tvposition = (TextView) view.findViewById(R.id.work_hotlist_tvposition);
            //公司要求的学历
            holder.work_hotlist_tveducation = (TextView) view.findViewById(R.id.work_hotlist_tveducation);
            //公司要求的经验
            holder.work_hotlist_tvexperience = (TextView) view.findViewById(R.id.work_hotlist_tvexperience);
            //公司要求的性别
            holder.work_hotlist_tvgender = (TextView) view.findViewById(R.id.work_hotlist_tvgender);

            //认证的图标
            holder.work_recommend_vip = (ImageView) view.findViewById(R.id.work_recommend_vip);


            // Keeping the holder in the tag lets later binds of this row skip all thirteen
            // findViewById calls.
            view.setTag(holder);
        } else {

            view = convertView;
            // A recycled row still shows the previous entry's logo, text, badge and listener until
            // each is set again below.
            holder = (ViewHolder) view.getTag();
        }
        // Final so the click listener can capture the entry bound in this call.
        final UserNewWork.ContentBean contentBean = getItem(position);

        //显示图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The options are rebuilt per bind; zenlazo_four shows while loading and on failure,
        // images are cached in memory and on disk, and RGB_565 takes two bytes per pixel instead
        // of four.
        ImageLoader.getInstance().displayImage(contentBean.getLogo(), holder.work_hotlist_img, options);

        //绑定工作的名字
        holder.work_hotlist_name.setText(contentBean.getJob_name());
        // The create time is shown as the entry gives it, with no formatting.
        holder.work_hotlist_time.setText(contentBean.getCreate_time());
        holder.work_hotlist_gongsi.setText(contentBean.getFull_name());
        holder.work_hotlist_salary.setText(contentBean.getSalary_name());
        holder.work_hotlist_industry.setText(contentBean.getIndustry_name());
        holder.work_hotlist_type.setText(contentBean.getType_name());
        holder.work_hotlist_scale.setText(contentBean.getSize_name());

        //绑定经验,学历
        holder.work_hotlist_tvposition.setText(contentBean.getCity_name());
        holder.work_hotlist_tveducation.setText(contentBean.getDegree_name());
        holder.work_hotlist_tvexperience.setText(contentBean.getExper_name());
        holder.work_hotlist_tvgender.setText(contentBean.getSex_name());

        //认证的条件
        if (contentBean.getIs_auth().equals("1")) {
            //显示
            holder.work_recommend_vip.setVisibility(View.VISIBLE);
        } else {
            //否则不显示
            holder.work_recommend_vip.setVisibility(View.GONE);
        }


        // A fresh listener replaces the old one on each bind, so a recycled row opens the entry it
        // now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is compared as a string: "0" opens WorkDetailsActivity, "1" opens
                // MsgNewWorkDetailsActivity, any other value leaves the click without effect, and
                // a null flag throws here.
                if (contentBean.getIs_announce().equals("0")) {

                    //点击跳转
                    Intent intent = new Intent();
                    //传递主键Id
                    intent.putExtra("work_id", contentBean.getJob_id());

                    // Writes the job id to the debug log on each click.
                    Log.d("aaaa", "工作Id"+contentBean.getJob_id());

                    intent.putExtra("company_id", contentBean.getCompany_id());
                    // The target class can be set after the extras, since the intent is only read
                    // once startActivity runs.
                    intent.setClass(context, WorkDetailsActivity.class);
                    context.startActivity(intent);
                }

                if (contentBean.getIs_announce().equals("1")) {


                    //公告跳转
                    Intent intent = new Intent();
                    //传递主键Id
                    intent.putExtra("work_id", contentBean.getJob_id());
                    Log.d("aaaa", "工作Id"+contentBean.getJob_id());
                    // Both branches send the same two extras, "work_id" and "company_id"; only the
                    // target screen differs.
                    intent.putExtra("company_id", contentBean.getCompany_id());
                    intent.setClass(context, MsgNewWorkDetailsActivity.class);
                    context.startActivity(intent);
                }


            }
        });


        return view;
    }

    /**
     * Holds one row's child views; one holder is made per inflated row and stays on it as its tag.
     */
    static class ViewHolder {
        //绑定工作的大图
        public Yuanxing work_hotlist_img;
        //绑定工作的名字
        public TextView work_hotlist_name;
        //绑定工作薪资
        public TextView work_hotlist_salary;
        //绑定公司的名字
        public TextView work_hotlist_gongsi;
        //绑定刷新时间
        public TextView work_hotlist_time;
        //公司所在行业
        public TextView work_hotlist_industry;

        //公司的性质
        public TextView work_hotlist_type;
        //公司的规模
        public TextView work_hotlist_scale;
        //公司所在的位置
        public TextView work_hotlist_tvposition;
        //公司要求的学历
        public TextView work_hotlist_tveducation;
        //公司要求的经验
        public TextView work_hotlist_tvexperience;
        //公司要求的性别
        public TextView work_hotlist_tvgender;

        //绑定工作的认证图标
        public ImageView work_recommend_vip;
    }

}
