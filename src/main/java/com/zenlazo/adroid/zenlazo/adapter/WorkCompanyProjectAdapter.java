/*
 * Lists a company's recruiting projects, one row per WorkCompanyProject.ContentBean, showing its
 * name, catalog, tag and status text. Rows are recycled through convertView and a ViewHolder. Each
 * bind sets a fresh click handler on the whole row that opens WorkCompangProjectDetailsActivity
 * with that row's project_id.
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
import com.zenlazo.adroid.zenlazo.activity.WorkCompangProjectDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.WorkCompanyProject;

import java.util.List;

/**
 * 项目招聘适配器
 */
public class WorkCompanyProjectAdapter extends BaseAdapter {
    // 声明自定义数组适配器中的上下文和内容
    private Context context;
    /**
     * Held by reference, and getCount and getItem read it directly, so it must not be null.
     */
    private List<WorkCompanyProject.ContentBean> data;
    private LayoutInflater mInflater;


    public WorkCompanyProjectAdapter(Context context, List<WorkCompanyProject.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WorkCompanyProject.ContentBean getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.work_company_job_list_item, parent, false);

            // The holder's fields are found only when a row is first inflated. Recycled rows get
            // them back from the tag.
            holder.work_Project_list_name = (TextView) convertView.findViewById(R.id.work_Project_list_name);
            holder.work_Project_list_type = (TextView) convertView.findViewById(R.id.work_Project_list_type);
            holder.work_Project_list_content = (TextView) convertView.findViewById(R.id.work_Project_list_content);
            holder.work_Project_list_recruit = (TextView) convertView.findViewById(R.id.work_Project_list_recruit);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WorkCompanyProject.ContentBean contentBean = getItem(position);
        holder.work_Project_list_name.setText(contentBean.getProject_name());
        holder.work_Project_list_type.setText(contentBean.getCatalog_name());
        // The content line shows the tag name and the recruit line shows the status name, both as
        // they come in the bean.
        holder.work_Project_list_content.setText(contentBean.getTag_name());
        holder.work_Project_list_recruit.setText(contentBean.getStatus_name());

        // Replaced on every bind. The captured contentBean keeps a recycled row pointing at the
        // item it shows now, and the "project_id" extra is the only data passed to the details
        // screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到项目详情
                Intent intent = new Intent();
                intent.putExtra("project_id", contentBean.getProject_id());
                intent.setClass(context, WorkCompangProjectDetailsActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private TextView work_Project_list_name;
        private TextView work_Project_list_type;
        private TextView work_Project_list_content;
        private TextView work_Project_list_recruit;
    }
}
