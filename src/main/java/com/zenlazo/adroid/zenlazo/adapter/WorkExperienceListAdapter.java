/*
 * Shows a list of WorkLife.ContentEntity items as name-only rows in a BaseAdapter-backed list. The
 * list is kept by reference, so changes the caller makes to it appear after notifyDataSetChanged.
 * A row inflates work_type_list_item_layout once and keeps its child views in a ViewHolder stored
 * as the view's tag. Each bind sets the name text and hides the right-hand image and the extra
 * text view.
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
import com.zenlazo.adroid.zenlazo.entity.WorkLife;

import java.util.List;

/**
 * 工作经验筛选Adapter
 */
public class WorkExperienceListAdapter extends BaseAdapter{

    /**
     * Must be non-null, since getCount and getItem read it directly; a position outside 0 to size
     * minus 1 throws from List.get.
     */
    private List<WorkLife.ContentEntity> data;
    private Context context;
    private LayoutInflater mInflater;

    public WorkExperienceListAdapter(Context context, List<WorkLife.ContentEntity> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WorkLife.ContentEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Passing the container lets the inflater build fitting layout params, while false
            // leaves attaching the row to the list widget.
            convertView = mInflater.inflate(R.layout.work_type_list_item_layout, container, false);

            vh.work_type_list_item_rl = (RelativeLayout) convertView.findViewById(R.id.work_type_list_item_rl);
            vh.work_type_list_item_name = (TextView) convertView.findViewById(R.id.work_type_list_item_name);
            vh.work_type_right = (ImageView) convertView.findViewById(R.id.work_type_right);
            vh.work_type_list_item_buxian = (TextView) convertView.findViewById(R.id.work_type_list_item_buxian);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        WorkLife.ContentEntity bean = getItem(position);
        vh.work_type_list_item_name.setText(bean.getName());
        // Hiding these on every bind makes new and recycled rows look the same.
        vh.work_type_right.setVisibility(View.GONE);
        vh.work_type_list_item_buxian.setVisibility(View.GONE);

        return convertView;
    }

    static class ViewHolder {
        private RelativeLayout work_type_list_item_rl;
        private TextView work_type_list_item_name;
        private ImageView work_type_right;
        private TextView work_type_list_item_buxian;
    }
}
