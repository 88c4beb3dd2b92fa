/*
 * Binds each education entry to a list row showing school, start and end dates, major and degree
 * name. The first getView call for a row inflates it and caches its five text views in a
 * ViewHolder stored as the row's tag; later calls with a recycled row read the holder back and
 * only rebind text. The entry list is the caller's own object, so changes to it take effect after
 * notifyDataSetChanged.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TalentSchoolDetails;

import java.util.List;

//教育经历
public class TalentSchoolDetailsListAdapter extends BaseAdapter {

    private Context context;
    private List<TalentSchoolDetails.ContentBean> data;
    private LayoutInflater mInflater;

    public TalentSchoolDetailsListAdapter(Context context, List<TalentSchoolDetails.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TalentSchoolDetails.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        // A null convertView means the list has no recycled row to offer, so a new one is
        // inflated; otherwise the same row object comes back carrying its old holder.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = mInflater.inflate(R.layout.talents_school_details_listview_item, parent, false);
            holder.talents_details_SchoolName = (TextView) rowView.findViewById(R.id.talents_details_SchoolName);
            holder.talents_details_SchoolStartTime = (TextView) rowView.findViewById(R.id.talents_details_SchoolStartTime);
            holder.talents_details_SchoolEndTime = (TextView) rowView.findViewById(R.id.talents_details_SchoolEndTime);
            holder.talents_details_SchoolMajor = (TextView) rowView.findViewById(R.id.talents_details_SchoolMajor);
            holder.talents_details_SchoolEducation = (TextView) rowView.findViewById(R.id.talents_details_SchoolEducation);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // All five fields are set on every call, which overwrites whatever a recycled row showed
        // for an earlier position.
        TalentSchoolDetails.ContentBean contentBean = getItem(position);
        holder.talents_details_SchoolName.setText(contentBean.getSchool());
        holder.talents_details_SchoolStartTime.setText(contentBean.getStart_date());
        holder.talents_details_SchoolEndTime.setText(contentBean.getEnd_date());
        holder.talents_details_SchoolMajor.setText(contentBean.getProfession());
        holder.talents_details_SchoolEducation.setText(contentBean.getDegree_name());
        return rowView;
    }

    static class ViewHolder {
        private TextView talents_details_SchoolName;
        private TextView talents_details_SchoolStartTime;
        private TextView talents_details_SchoolEndTime;
        private TextView talents_details_SchoolMajor;
        private TextView talents_details_SchoolEducation;
    }

}
