/*
 * Lists award entries, one row each with the award name and date. Rows handed back by the list
 * widget are reused, and their two TextViews are kept in a tagged ViewHolder so findViewById runs
 * once per inflated row.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeWinning;

import java.util.List;

public class MyWinningDetailsListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference, and getCount and getItem index it directly, so a position at
     * or beyond its size throws.
     */
    private List<MeEditResumeWinning.ContentBean> data;

    public MyWinningDetailsListAdapter(Context context, List<MeEditResumeWinning.ContentBean> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MeEditResumeWinning.ContentBean getItem(int position) {
        return data.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyWinningDetailsListAdapter.ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.talents_winning_details_item, parent, false);

            holder.talents_details_WinningName = (TextView) convertView.findViewById(R.id.talents_details_WinningName);
            holder.talents_details_WinningEndTime = (TextView) convertView.findViewById(R.id.talents_details_WinningEndTime);

            convertView.setTag(holder);

        } else {
            // The cast holds because every row built here is tagged with this adapter's ViewHolder
            // before it is returned; a row from anywhere else would fail here.
            holder = (MyWinningDetailsListAdapter.ViewHolder) convertView.getTag();
        }

        MeEditResumeWinning.ContentBean item = getItem(position);

        // Both fields are written on every call, so nothing from a recycled row's earlier item
        // remains.
        holder.talents_details_WinningName.setText(item.getAward_name());
        holder.talents_details_WinningEndTime.setText(item.getAward_date());


        return convertView;
    }

    static class ViewHolder {

        private TextView talents_details_WinningName;
        private TextView talents_details_WinningEndTime;

    }
}
