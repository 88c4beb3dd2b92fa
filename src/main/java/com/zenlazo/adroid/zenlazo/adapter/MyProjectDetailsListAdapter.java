/*
 * Binds a resume's project entries, MeEditResumeProject.ContentBean, to rows of
 * talents_project_details_iem. Each row shows six text fields: name, company, start and end date,
 * role and description. Inflated rows are reused through a ViewHolder stored as the view's tag,
 * and the list reference passed in is read directly.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeProject;

import java.util.List;

/**
 * 适配器
 */
public class MyProjectDetailsListAdapter extends BaseAdapter {
    private Context context;
    private List<MeEditResumeProject.ContentBean> data;
    private LayoutInflater mInflater = null;

    public MyProjectDetailsListAdapter(Context context, List<MeEditResumeProject.ContentBean> data) {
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
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching keeps the layout's params, and the
            // ListView adds the row itself.
            convertView = mInflater.inflate(R.layout.talents_project_details_iem, parent, false);
            holder.talents_details_projectName = (TextView) convertView.findViewById(R.id.talents_details_projectName);//项目名称
            holder.talents_details_projectCompany = (TextView) convertView.findViewById(R.id.talents_details_projectCompany);//所属公司
            holder.talents_details_projectStartTime = (TextView) convertView.findViewById(R.id.talents_details_projectStartTime);//项目开始时间
            holder.talents_details_projectEndTime = (TextView) convertView.findViewById(R.id.talents_details_projectEndTime);//项目结束时间
            holder.talents_details_projectOccupation = (TextView) convertView.findViewById(R.id.talents_details_projectOccupation);//担任职务
            holder.talents_details_projectContent = (TextView) convertView.findViewById(R.id.talents_details_projectContent);//项目描述
            // Tagging the view with its holder lets recycled rows skip the lookups above.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MeEditResumeProject.ContentBean contentBean = getItem(position);
        // The name view shows getCatalog_name and the company view shows getProject_name, which is
        // how the bean's fields are mapped onto these views.
        holder.talents_details_projectName.setText(contentBean.getCatalog_name());
        holder.talents_details_projectCompany.setText(contentBean.getProject_name());
        holder.talents_details_projectStartTime.setText(contentBean.getStart_date());
        holder.talents_details_projectEndTime.setText(contentBean.getEnd_date());
        holder.talents_details_projectOccupation.setText(contentBean.getProject_role());
        holder.talents_details_projectContent.setText(contentBean.getProject_desc());
        // Every field is set on every bind, so a recycled row keeps nothing from the item it
        // showed before.
        return convertView;
    }

    static class ViewHolder {
        private TextView talents_details_projectName;//项目名称
        private TextView talents_details_projectCompany;//所属公司
        private TextView talents_details_projectStartTime;//项目开始时间
        private TextView talents_details_projectEndTime;//项目结束时间
        private TextView talents_details_projectOccupation;//担任职务
        private TextView talents_details_projectContent;//项目描述
    }
}
