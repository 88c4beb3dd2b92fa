package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.ProjectExpericnceActivity;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeProject;

import java.util.List;

/**
 * 编辑简历 - 项目经历: one row per entry; tapping a row opens ProjectExpericnceActivity to edit or delete it.
 */
public class MeEditResumeProjectAdapter extends BaseAdapter {
    private Context context;
    private List<MeEditResumeProject.ContentBean> data;
    private LayoutInflater mInflater;

    public MeEditResumeProjectAdapter(Context context, List<MeEditResumeProject.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MeEditResumeProject.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.talents_project_details_iem, parent, false);
            holder = new ViewHolder();
            holder.talents_details_projectName = (TextView) convertView.findViewById(R.id.talents_details_projectName);
            holder.talents_details_projectCompany = (TextView) convertView.findViewById(R.id.talents_details_projectCompany);
            holder.talents_details_projectStartTime = (TextView) convertView.findViewById(R.id.talents_details_projectStartTime);
            holder.talents_details_projectEndTime = (TextView) convertView.findViewById(R.id.talents_details_projectEndTime);
            holder.talents_details_projectOccupation = (TextView) convertView.findViewById(R.id.talents_details_projectOccupation);
            holder.talents_details_projectContent = (TextView) convertView.findViewById(R.id.talents_details_projectContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MeEditResumeProject.ContentBean item = getItem(position);
        holder.talents_details_projectName.setText(item.getCatalog_name());
        holder.talents_details_projectCompany.setText(item.getProject_name());
        holder.talents_details_projectStartTime.setText(item.getStart_date());
        holder.talents_details_projectEndTime.setText(item.getEnd_date());
        holder.talents_details_projectOccupation.setText(item.getProject_role());
        holder.talents_details_projectContent.setText(item.getProject_desc());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProjectExpericnceActivity.class);
                intent.putExtra("projectId", item.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView talents_details_projectName;
        TextView talents_details_projectCompany;
        TextView talents_details_projectStartTime;
        TextView talents_details_projectEndTime;
        TextView talents_details_projectOccupation;
        TextView talents_details_projectContent;
    }
}
