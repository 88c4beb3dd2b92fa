/*
 * Binds a list of education entries to list rows, one row per element, showing school, start and
 * end dates, major and degree. getCount and getItem read the list given to the constructor
 * directly. getView inflates a row layout only when the widget offers no recycled row, and it
 * keeps that row's five TextViews in a ViewHolder stored as the row's tag.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeEducation;

import java.util.List;

public class MySchoolDetailsListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * The adapter holds the caller's list itself, not a copy, so later edits to it show up in
     * getCount and getView. A null list makes getCount throw.
     */
    private List<MeEditResumeEducation.ContentBean> data;

    public MySchoolDetailsListAdapter(Context context, List<MeEditResumeEducation.ContentBean> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);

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
        // The position doubles as the id, so an id follows the slot rather than the entry when the
        // list is reordered.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;

        // A null convertView means no recycled row is available. Otherwise the row was built by
        // this method earlier and already carries its ViewHolder tag, so the findViewById lookups
        // are skipped.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.talents_school_details_listview_item, viewGroup, false);

            holder.talents_details_SchoolName = (TextView) convertView.findViewById(R.id.talents_details_SchoolName);
            holder.talents_details_SchoolStartTime = (TextView) convertView.findViewById(R.id.talents_details_SchoolStartTime);
            holder.talents_details_SchoolEndTime = (TextView) convertView.findViewById(R.id.talents_details_SchoolEndTime);
            holder.talents_details_SchoolMajor = (TextView) convertView.findViewById(R.id.talents_details_SchoolMajor);
            holder.talents_details_SchoolEducation = (TextView) convertView.findViewById(R.id.talents_details_SchoolEducation);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MeEditResumeEducation.ContentBean item = getItem(i);

        holder.talents_details_SchoolName.setText(item.getSchool());
        holder.talents_details_SchoolStartTime.setText(item.getStart_date());
        holder.talents_details_SchoolEndTime.setText(item.getEnd_date());
        holder.talents_details_SchoolMajor.setText(item.getProfession());
        holder.talents_details_SchoolEducation.setText(item.getDegree_name());


        return convertView;
    }

    static class ViewHolder {

        private TextView talents_details_SchoolName;
        private TextView talents_details_SchoolStartTime;
        private TextView talents_details_SchoolEndTime;
        private TextView talents_details_SchoolMajor;
        private TextView talents_details_SchoolEducation;

    }
}
