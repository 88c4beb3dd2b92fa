package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.EducationExperienceActivity;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeEducation;

import java.util.List;

/**
 * 编辑简历 - 教育经历: one row per entry; tapping a row opens EducationExperienceActivity to edit or delete it.
 */
public class MeEditResumeEducationAdapter extends BaseAdapter {
    private Context context;
    private List<MeEditResumeEducation.ContentBean> data;
    private LayoutInflater mInflater;

    public MeEditResumeEducationAdapter(Context context, List<MeEditResumeEducation.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MeEditResumeEducation.ContentBean getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.talents_school_details_listview_item, parent, false);
            holder = new ViewHolder();
            holder.talents_details_SchoolName = (TextView) convertView.findViewById(R.id.talents_details_SchoolName);
            holder.talents_details_SchoolStartTime = (TextView) convertView.findViewById(R.id.talents_details_SchoolStartTime);
            holder.talents_details_SchoolEndTime = (TextView) convertView.findViewById(R.id.talents_details_SchoolEndTime);
            holder.talents_details_SchoolMajor = (TextView) convertView.findViewById(R.id.talents_details_SchoolMajor);
            holder.talents_details_SchoolEducation = (TextView) convertView.findViewById(R.id.talents_details_SchoolEducation);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MeEditResumeEducation.ContentBean item = getItem(position);
        holder.talents_details_SchoolName.setText(item.getSchool());
        holder.talents_details_SchoolStartTime.setText(item.getStart_date());
        holder.talents_details_SchoolEndTime.setText(item.getEnd_date());
        holder.talents_details_SchoolMajor.setText(item.getProfession());
        holder.talents_details_SchoolEducation.setText(item.getDegree_name());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EducationExperienceActivity.class);
                intent.putExtra("educationId", item.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView talents_details_SchoolName;
        TextView talents_details_SchoolStartTime;
        TextView talents_details_SchoolEndTime;
        TextView talents_details_SchoolMajor;
        TextView talents_details_SchoolEducation;
    }
}
