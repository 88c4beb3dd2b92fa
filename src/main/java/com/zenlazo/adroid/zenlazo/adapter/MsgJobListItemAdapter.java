/*
 * Feeds a list view with one row per job entry, showing job name, city, experience, degree, nature
 * and salary text. The constructor keeps a reference to the caller's list, so getCount, getItem
 * and getView all read whatever that list holds at each call. getView inflates a row only when
 * none is offered for reuse, keeps its TextView lookups in a ViewHolder stored as the row tag,
 * then rebinds the text and a click listener for the entry at that position. A click opens one of
 * two detail screens, chosen by the entry's announce flag, and passes the job id.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.AnnounceDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.UserJobList;

import java.util.List;

public class MsgJobListItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Entries behind the rows; positions from getView index straight into this list, so it must
     * not be null and its size sets the row count.
     */
    private List<UserJobList.ContentBean> data;

    /**
     * Condstruct
     *
     * @param context
     */
    public MsgJobListItemAdapter(Context context, List<UserJobList.ContentBean> data) {

        this.context = context;
        this.data = data;
        // Built once here so getView can inflate rows without looking the inflater up each time.
        this.mInflater = LayoutInflater.from(context);
    }

    private LayoutInflater mInflater;

    public int getCount() {
        // An empty list gives zero rows, so getView is never asked for one.
        return data.size();
    }

    public UserJobList.ContentBean getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id changes when entries are inserted or removed
        // ahead of that row.
        return position;
    }

    /**
     *  初始化
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view = null;

        // With nothing to recycle, the layout is inflated with attachToRoot false, because the
        // list view adds the row itself, and each child view is looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.job_list_item_layout, parent, false);
            holder.job_list_item_jobName = (TextView) view.findViewById(R.id.job_list_item_jobName);
            //城市
            holder.job_list_item_cityName = (TextView) view.findViewById(R.id.job_list_item_cityName);
            //经验
            holder.job_list_item_experName = (TextView) view.findViewById(R.id.job_list_item_experName);
            //学历
            holder.job_list_item_degreeName = (TextView) view.findViewById(R.id.job_list_item_degreeName);
            //性质
            holder.job_list_item_natureName = (TextView) view.findViewById(R.id.job_list_item_natureName);
            //薪水
            holder.job_list_item_salaryName = (TextView) view.findViewById(R.id.job_list_item_salaryName);
            // Storing the holder as the tag lets a recycled row skip every findViewById call.
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row still shows the previous entry's text and listener until each field
            // below is reset.
            holder = (ViewHolder) view.getTag();
        }
        // Declared final so the click listener below can capture the entry bound in this call.
        final UserJobList.ContentBean contentBean = getItem(position);

        //职位
        holder.job_list_item_jobName.setText(contentBean.getJob_name());
        //城市
        holder.job_list_item_cityName.setText(contentBean.getCity_name());
        //经验
        holder.job_list_item_experName.setText(contentBean.getExper_name());
        //教育
        holder.job_list_item_degreeName.setText(contentBean.getDegree_name());
        //性质
        holder.job_list_item_natureName.setText(contentBean.getNature_name());
        //薪资
        holder.job_list_item_salaryName.setText(contentBean.getSalary_name());


        // A new listener replaces the old one on each bind, so a recycled row opens the entry it
        // now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is compared as a string: "0" opens the job details screen, "1" opens
                // the announcement screen, any other value makes the click do nothing, and a null
                // flag throws here.
                if (contentBean.getIs_announce().equals("0")) {
                    //点击跳转
                    Intent intent = new Intent();
                    intent.setClass(context, WorkDetailsActivity.class);
                    //传递主键Id
                    intent.putExtra("work_id", contentBean.getJob_id());
                    context.startActivity(intent);
                }

                if (contentBean.getIs_announce().equals("1")) {
                    //公告跳转
                    Intent intent = new Intent();
                    intent.setClass(context, AnnounceDetailsActivity.class);
                    //传递主键Id
                    intent.putExtra("jobId", contentBean.getJob_id());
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

        /**
         * 职位
         */
        public TextView job_list_item_jobName;
        /**
         * 城市
         */
        public TextView job_list_item_cityName;
        /**
         * 经验
         */
        public TextView job_list_item_experName;
        /**
         * 教育
         */
        public TextView job_list_item_degreeName;
        /**
         * 性质
         */
        public TextView job_list_item_natureName;
        /**
         * 薪水
         */
        public TextView job_list_item_salaryName;
    }
}
