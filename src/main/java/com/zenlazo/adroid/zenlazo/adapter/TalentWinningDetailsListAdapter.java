/*
 * Binds each award entry to a row with the award name and award date, following the same
 * inflate-once, cache-in-ViewHolder, rebind-every-call flow as the other detail list adapters. The
 * entry list is held by reference, so the row count follows its current size.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TalentWinningDetails;

import java.util.List;

//荣获奖项
public class TalentWinningDetailsListAdapter extends BaseAdapter {

    private Context context;
    private List<TalentWinningDetails.ContentBean> data;
    private LayoutInflater mInflater;

    public TalentWinningDetailsListAdapter(Context context, List<TalentWinningDetails.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TalentWinningDetails.ContentBean getItem(int position) {
        // Positions outside the list make List.get throw; the list view asks only for positions
        // below getCount.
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
            // Inflating against parent without attaching keeps the layout's own width and height
            // attributes in effect.
            rowView = mInflater.inflate(R.layout.talents_winning_details_item, parent, false);
            holder.talents_details_WinningName = (TextView) rowView.findViewById(R.id.talents_details_WinningName);
            holder.talents_details_WinningEndTime = (TextView) rowView.findViewById(R.id.talents_details_WinningEndTime);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        TalentWinningDetails.ContentBean contentBean = getItem(position);
        // Both text views are rewritten on every call, so a recycled row does not show a previous
        // award.
        holder.talents_details_WinningName.setText(contentBean.getAward_name());
        holder.talents_details_WinningEndTime.setText(contentBean.getAward_date());
        return rowView;
    }

    static class ViewHolder {
        private TextView talents_details_WinningName;
        private TextView talents_details_WinningEndTime;
    }


}
