/*
 * Lists a company's open positions and binds job name, salary, city, experience, degree and nature
 * into each reused row. getView follows the convertView and ViewHolder pattern. On every bind it
 * attaches a click listener to the row's container that captures that row's bean. The bean's
 * is_announce flag picks where the tap leads, either a job details screen or an announcement
 * details screen, and each is opened with the job id.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.AnnounceDetailsActivity;
import com.zenlazo.adroid.zenlazo.activity.WorkDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.WorkCompanyOpportunity;

import java.util.List;

/**
 * 企业机遇适配器
 */
public class WorkCompanyOpportunityAdapter extends BaseAdapter {
    // 声明自定义数组适配器中的上下文和内容
    private Context context;
    /**
     * Held by reference, and getCount and getItem read it directly, so it must not be null.
     */
    private List<WorkCompanyOpportunity.ContentBean> data;
    private LayoutInflater mInflater;

    public WorkCompanyOpportunityAdapter(Context context, List<WorkCompanyOpportunity.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WorkCompanyOpportunity.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.work_company_job_opportunity_list_item, parent, false);

            holder.work_company_opportunity_name = (TextView) convertView.findViewById(R.id.work_company_opportunity_name);
            holder.work_company_opportunity_salary = (TextView) convertView.findViewById(R.id.work_company_opportunity_salary);
            holder.work_company_opportunity_workAddress = (TextView) convertView.findViewById(R.id.work_company_opportunity_workAddress);
            holder.work_company_exper_name = (TextView) convertView.findViewById(R.id.work_company_exper_name);
            holder.work_company_degree_name = (TextView) convertView.findViewById(R.id.work_company_degree_name);
            holder.work_company_nature_name = (TextView) convertView.findViewById(R.id.work_company_nature_name);
            // work_company_ly is the clickable area, so the listener is set on it rather than on
            // convertView.
            holder.work_company_ly = (LinearLayout) convertView.findViewById(R.id.work_company_ly);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WorkCompanyOpportunity.ContentBean bean = getItem(position);

        holder.work_company_opportunity_name.setText(bean.getJob_name());
        holder.work_company_opportunity_salary.setText(bean.getSalary_name()); // 薪资
        holder.work_company_opportunity_workAddress.setText(bean.getCity_name()); // 工作地点
        holder.work_company_exper_name.setText(bean.getExper_name()); // 工作经验
        holder.work_company_degree_name.setText(bean.getDegree_name()); // 学历要求
        holder.work_company_nature_name.setText(bean.getNature_name()); // 工作性质

        // A new listener replaces the old one on every bind. The final bean it captures ties each
        // tap to the item the row shows now, even after recycling.
        holder.work_company_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_announce must be non-null. "0" opens WorkDetailsActivity with the id under
                // "work_id", and "1" opens AnnounceDetailsActivity with the same id under "jobId".
                // The two keys differ, so changing a destination means checking its key. Any other
                // value does nothing.
                if (bean.getIs_announce().equals("0")) {
                    // 跳转到工作详情
                    Intent intent = new Intent();
                    intent.putExtra("work_id", bean.getJob_id());
                    intent.setClass(context, WorkDetailsActivity.class);
                    context.startActivity(intent);
                }
                if (bean.getIs_announce().equals("1")) {
                    // 跳转到公示详情
                    Intent intent = new Intent();
                    intent.setClass(context, AnnounceDetailsActivity.class);
                    intent.putExtra("jobId", bean.getJob_id());
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }

    /**
     * The fields are private, yet getView can still use them, because Java lets an enclosing class
     * reach its nested class's private members.
     */
    static class ViewHolder {
        private TextView work_company_opportunity_name;
        private TextView work_company_opportunity_salary;
        private TextView work_company_opportunity_workAddress;
        private TextView work_company_exper_name;
        private TextView work_company_degree_name;
        private TextView work_company_nature_name;
        private LinearLayout work_company_ly;

    }
}
