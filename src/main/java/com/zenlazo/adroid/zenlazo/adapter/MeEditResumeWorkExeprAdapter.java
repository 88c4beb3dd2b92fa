package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.ExhibitWorkExperienceActivity;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeWorkExepr;

import java.util.List;

/**
 * 编辑简历 - 工作经历: one row per entry; tapping a row opens ExhibitWorkExperienceActivity to edit or delete it.
 */
public class MeEditResumeWorkExeprAdapter extends BaseAdapter {
    private Context context;
    private List<MeEditResumeWorkExepr.ContentBean> data;
    private LayoutInflater mInflater;

    public MeEditResumeWorkExeprAdapter(Context context, List<MeEditResumeWorkExepr.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MeEditResumeWorkExepr.ContentBean getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.talents_work_details_listview_item, parent, false);
            holder = new ViewHolder();
            holder.talents_details_workName = (TextView) convertView.findViewById(R.id.talents_details_workName);
            holder.talents_details_workCompany = (TextView) convertView.findViewById(R.id.talents_details_workCompany);
            holder.talents_details_workStartTime = (TextView) convertView.findViewById(R.id.talents_details_workStartTime);
            holder.talents_details_workEndTime = (TextView) convertView.findViewById(R.id.talents_details_workEndTime);
            holder.talents_details_workOccupation = (TextView) convertView.findViewById(R.id.talents_details_workOccupation);
            holder.talents_details_workContent = (TextView) convertView.findViewById(R.id.talents_details_workContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MeEditResumeWorkExepr.ContentBean item = getItem(position);
        holder.talents_details_workName.setText(item.getIndustry_name());
        holder.talents_details_workCompany.setText(item.getCompany_name());
        holder.talents_details_workStartTime.setText(item.getStart_date());
        holder.talents_details_workEndTime.setText(item.getEnd_date());
        holder.talents_details_workOccupation.setText(item.getJob_title());
        holder.talents_details_workContent.setText(item.getWork_desc());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExhibitWorkExperienceActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("industry_name", item.getIndustry_name());
                intent.putExtra("industry_Id", item.getIndustry_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView talents_details_workName;
        TextView talents_details_workCompany;
        TextView talents_details_workStartTime;
        TextView talents_details_workEndTime;
        TextView talents_details_workOccupation;
        TextView talents_details_workContent;
    }
}
