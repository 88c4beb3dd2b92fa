/*
 * Binds each project-experience entry to a row showing catalog name, project name, start and end
 * dates, role and an optional description. Rows are inflated once and their views cached in a
 * ViewHolder tag, then rebound on every getView call from the caller's list, which is held by
 * reference. The description decides between two states: when it is empty the separate placeholder
 * view is shown and the description text is hidden, otherwise the reverse.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TalentsProjectDetails;

import java.util.List;

//项目经验
public class TalentProjectDetailsListAdapter extends BaseAdapter {

    private Context context;
    private List<TalentsProjectDetails.ContentBean> data;
    private LayoutInflater mInflater;

    public TalentProjectDetailsListAdapter(Context context, List<TalentsProjectDetails.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TalentsProjectDetails.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false lets the row's layout params be built for the
            // parent while the list view still adds the row itself.
            rowView = mInflater.inflate(R.layout.talents_project_details_iem, parent, false);
            holder.talents_details_projectName = (TextView) rowView.findViewById(R.id.talents_details_projectName);
            holder.talents_details_projectCompany = (TextView) rowView.findViewById(R.id.talents_details_projectCompany);
            holder.talents_details_projectStartTime = (TextView) rowView.findViewById(R.id.talents_details_projectStartTime);
            holder.talents_details_projectEndTime = (TextView) rowView.findViewById(R.id.talents_details_projectEndTime);
            holder.talents_details_projectOccupation = (TextView) rowView.findViewById(R.id.talents_details_projectOccupation);
            holder.talents_details_projectContent = (TextView) rowView.findViewById(R.id.talents_details_projectContent);
            // This one is kept as a plain View because only its visibility is ever changed.
            holder.talents_project_view = rowView.findViewById(R.id.talents_project_view);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        TalentsProjectDetails.ContentBean contentBean = getItem(position);
        // Note the mapping: the catalog name goes to the name view and the project name goes to
        // the company view.
        holder.talents_details_projectName.setText(contentBean.getCatalog_name());
        holder.talents_details_projectCompany.setText(contentBean.getProject_name());
        holder.talents_details_projectStartTime.setText(contentBean.getStart_date());
        holder.talents_details_projectEndTime.setText(contentBean.getEnd_date());
        holder.talents_details_projectOccupation.setText(contentBean.getProject_role());
        // Each branch sets the visibility of both views, because a recycled row may arrive in the
        // other state; setting only one of them would leave a stale placeholder or description
        // showing.
        if (contentBean.getProject_desc().equals("")) {
            holder.talents_project_view.setVisibility(View.VISIBLE);
            holder.talents_details_projectContent.setVisibility(View.GONE);
        } else {
            holder.talents_project_view.setVisibility(View.GONE);
            holder.talents_details_projectContent.setVisibility(View.VISIBLE);
            // Text is set only in this branch; in the empty case the old text stays in the hidden
            // view but is not visible.
            holder.talents_details_projectContent.setText(contentBean.getProject_desc());
        }
        return rowView;
    }

    static class ViewHolder {
        private TextView talents_details_projectName;
        private TextView talents_details_projectCompany;
        private TextView talents_details_projectStartTime;
        private TextView talents_details_projectEndTime;
        private TextView talents_details_projectOccupation;
        private TextView talents_details_projectContent;
        private View talents_project_view;
    }
}
