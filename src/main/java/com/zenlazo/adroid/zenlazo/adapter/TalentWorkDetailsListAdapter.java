/*
 * Binds each work-experience entry to a row showing industry name, company name, start and end
 * dates, job title and work description. getView builds a row once, caches its six text views in a
 * ViewHolder tag, and on each call rebinds all six from the entry at that position in the caller's
 * list. Unlike the project adapter, the description view is never hidden, so an empty description
 * just leaves that view with empty text.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TalentsWorkDetails;

import java.util.List;

//工作经验 (简历)
public class TalentWorkDetailsListAdapter extends BaseAdapter {

    private Context context;
    private List<TalentsWorkDetails.ContentBean> data;
    private LayoutInflater mInflater;

    public TalentWorkDetailsListAdapter(Context context, List<TalentsWorkDetails.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TalentsWorkDetails.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is reused as the id, so an id names a slot, not an entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        // Only new rows pay for inflation and the six lookups; recycled rows reach the binding
        // step with their holder ready.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.talents_work_details_listview_item, parent, false);
            holder.talents_details_workName = (TextView) rowView.findViewById(R.id.talents_details_workName);
            holder.talents_details_workCompany = (TextView) rowView.findViewById(R.id.talents_details_workCompany);
            holder.talents_details_workStartTime = (TextView) rowView.findViewById(R.id.talents_details_workStartTime);
            holder.talents_details_workEndTime = (TextView) rowView.findViewById(R.id.talents_details_workEndTime);
            holder.talents_details_workOccupation = (TextView) rowView.findViewById(R.id.talents_details_workOccupation);
            holder.talents_details_workContent = (TextView) rowView.findViewById(R.id.talents_details_workContent);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        TalentsWorkDetails.ContentBean contentBean = getItem(position);
        // The industry name fills the view named for the work name, and further down the job title
        // fills the occupation view.
        holder.talents_details_workName.setText(contentBean.getIndustry_name());
        holder.talents_details_workCompany.setText(contentBean.getCompany_name());
        holder.talents_details_workStartTime.setText(contentBean.getStart_date());
        holder.talents_details_workEndTime.setText(contentBean.getEnd_date());
        holder.talents_details_workOccupation.setText(contentBean.getJob_title());
        // Every view is set each time, so recycling cannot carry text from one entry into another.
        holder.talents_details_workContent.setText(contentBean.getWork_desc());
        return rowView;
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
