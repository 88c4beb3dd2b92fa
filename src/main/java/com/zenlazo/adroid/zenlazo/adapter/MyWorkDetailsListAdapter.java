/*
 * Renders work-experience entries as list rows, each showing industry, company, start and end
 * dates, job title and description. Rows are inflated only when no recycled view is supplied.
 * Their six TextViews are looked up once and kept in a ViewHolder attached as the row tag, then
 * refilled on every call from the item at the given position.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeWorkExepr;

import java.util.List;

public class MyWorkDetailsListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * The list is shared with the caller; the adapter reads it on each getCount and getView call
     * and never changes it.
     */
    private List<MeEditResumeWorkExepr.ContentBean> data;

    public MyWorkDetailsListAdapter(Context context, List<MeEditResumeWorkExepr.ContentBean> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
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
        // Row ids equal positions, so an id names a slot, not a particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyWorkDetailsListAdapter.ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            // attachToRoot is false because the list widget adds the returned row itself. The
            // parent is still given so that the layout root's params are honoured.
            convertView = mInflater.inflate(R.layout.talents_work_details_listview_item, parent, false);

            holder.talents_details_workName = (TextView) convertView.findViewById(R.id.talents_details_workName);
            holder.talents_details_workCompany = (TextView) convertView.findViewById(R.id.talents_details_workCompany);
            holder.talents_details_workStartTime = (TextView) convertView.findViewById(R.id.talents_details_workStartTime);
            holder.talents_details_workEndTime = (TextView) convertView.findViewById(R.id.talents_details_workEndTime);
            holder.talents_details_workOccupation = (TextView) convertView.findViewById(R.id.talents_details_workOccupation);
            holder.talents_details_workContent = (TextView) convertView.findViewById(R.id.talents_details_workContent);

            // This tag is what lets the else branch recover these lookups when a row is recycled.
            convertView.setTag(holder);

        } else {
            holder = (MyWorkDetailsListAdapter.ViewHolder) convertView.getTag();
        }

        // getItem returns the list element as is, so a null element would throw on the first
        // getter below.
        MeEditResumeWorkExepr.ContentBean item = getItem(position);

        holder.talents_details_workName.setText(item.getIndustry_name());
        holder.talents_details_workCompany.setText(item.getCompany_name());
        holder.talents_details_workStartTime.setText(item.getStart_date());
        holder.talents_details_workEndTime.setText(item.getEnd_date());
        holder.talents_details_workOccupation.setText(item.getJob_title());
        holder.talents_details_workContent.setText(item.getWork_desc());


        return convertView;
    }

    static class ViewHolder {

        private TextView talents_details_workName;
        private TextView talents_details_workCompany;
        private TextView talents_details_workStartTime;
        private TextView talents_details_workEndTime;
        private TextView talents_details_workOccupation;
        private TextView talents_details_workContent;

    }
}
