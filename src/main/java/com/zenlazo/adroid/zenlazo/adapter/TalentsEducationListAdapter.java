/*
 * Lists education-level entries by name in a row layout that also holds an arrow icon and a second
 * text, both of which this adapter hides. Each getView call inflates or recycles a row through a
 * ViewHolder tag, sets the entry's name and forces the two extra views to GONE.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.ShowEducation;

import java.util.List;

public class TalentsEducationListAdapter extends BaseAdapter {

    private Context context;
    private List<ShowEducation.ContentBean> data;
    private LayoutInflater mInflater;

    public TalentsEducationListAdapter(Context context, List<ShowEducation.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ShowEducation.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so ids follow list order rather than entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row comes from work_type_list_item_layout, so the holder looks up its arrow and
            // second text only in order to hide them.
            rowView = mInflater.inflate(R.layout.work_type_list_item_layout, parent, false);
            holder.work_type_list_item_rl = (RelativeLayout) rowView.findViewById(R.id.work_type_list_item_rl);
            holder.work_type_list_item_name = (TextView) rowView.findViewById(R.id.work_type_list_item_name);
            holder.work_type_right = (ImageView) rowView.findViewById(R.id.work_type_right);
            holder.work_type_list_item_buxian = (TextView) rowView.findViewById(R.id.work_type_list_item_buxian);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        ShowEducation.ContentBean contentBean = getItem(position);
        holder.work_type_list_item_name.setText(contentBean.getName());
        // Both views are hidden on every call, not only when the row is created, so how a row
        // looks never depends on whether it was new or recycled.
        holder.work_type_right.setVisibility(View.GONE);
        holder.work_type_list_item_buxian.setVisibility(View.GONE);
        return rowView;
    }

    static class ViewHolder {
        private TextView work_type_list_item_name;
        private ImageView work_type_right;
        private TextView work_type_list_item_buxian;
        private RelativeLayout work_type_list_item_rl;
    }

}
