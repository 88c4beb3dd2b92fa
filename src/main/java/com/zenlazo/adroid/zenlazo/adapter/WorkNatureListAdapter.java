/*
 * Lists NatureList.ContentBean entries as name-only rows, using the same
 * work_type_list_item_layout and ViewHolder pattern as the other filter adapters here. Child views
 * are looked up once per inflated row and kept in the holder tagged on it. Each bind writes the
 * bean's name and hides the right-hand image and extra label. The list is stored as given, so the
 * caller edits it and calls notifyDataSetChanged to refresh.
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
import com.zenlazo.adroid.zenlazo.entity.NatureList;

import java.util.List;

/**
 * 岗位性质列表 Adapter
 */
public class WorkNatureListAdapter extends BaseAdapter{

    private List<NatureList.ContentBean> data;
    private Context context;
    private LayoutInflater mInflater;

    public WorkNatureListAdapter(Context context, List<NatureList.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Typed to the bean rather than Object so getView can read getName without a cast; positions
     * outside the list throw.
     */
    @Override
    public NatureList.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.work_type_list_item_layout, container, false);

            vh.work_type_list_item_rl = (RelativeLayout) convertView.findViewById(R.id.work_type_list_item_rl);
            vh.work_type_list_item_name = (TextView) convertView.findViewById(R.id.work_type_list_item_name);
            vh.work_type_right = (ImageView) convertView.findViewById(R.id.work_type_right);
            vh.work_type_list_item_buxian = (TextView) convertView.findViewById(R.id.work_type_list_item_buxian);
            convertView.setTag(vh);
        } else {
            // A recycled row already carries its holder, so findViewById does not run again.
            vh = (ViewHolder) convertView.getTag();
        }
        NatureList.ContentBean bean = getItem(position);
        vh.work_type_list_item_name.setText(bean.getName());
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
