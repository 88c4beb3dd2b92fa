/*
 * Shows HotRegionList.ContentBean entries as rows labelled with each bean's region name, in the
 * shared work_type_list_item_layout. Rows are inflated once, their child views are cached in a
 * ViewHolder set as the row tag, and recycled rows reuse that holder. Each bind sets the label and
 * hides the right-hand image and extra text view, so no row shows them.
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
import com.zenlazo.adroid.zenlazo.entity.HotRegionList;

import java.util.List;

/**
 * 热门地区列表 Adapter
 */
public class WorkRegionListAdapter extends BaseAdapter{
    /**
     * Kept by reference and must not be null; getCount returns its size and getItem indexes into
     * it, throwing for positions past the end.
     */
    private List<HotRegionList.ContentBean> data;
    private Context context;
    private LayoutInflater mInflater;

    public WorkRegionListAdapter(Context context, List<HotRegionList.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HotRegionList.ContentBean getItem(int position) {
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
            // With false the inflater does not attach the row; the container only supplies layout
            // params, and the list widget adds the row itself.
            convertView = mInflater.inflate(R.layout.work_type_list_item_layout, container, false);

            vh.work_type_list_item_rl = (RelativeLayout) convertView.findViewById(R.id.work_type_list_item_rl);
            vh.work_type_list_item_name = (TextView) convertView.findViewById(R.id.work_type_list_item_name);
            vh.work_type_right = (ImageView) convertView.findViewById(R.id.work_type_right);
            vh.work_type_list_item_buxian = (TextView) convertView.findViewById(R.id.work_type_list_item_buxian);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        HotRegionList.ContentBean bean = getItem(position);
        // Unlike the sibling adapters, the label reads getRegion_name rather than getName.
        vh.work_type_list_item_name.setText(bean.getRegion_name());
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
