/*
 * Lists gender options by name using the shared work-type row layout. Each row shows only the
 * entry's name; getView hides the layout's right-side image and extra text on every bind, whether
 * the row is new or recycled.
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
import com.zenlazo.adroid.zenlazo.entity.Gender;

import java.util.List;

public class TalentsGenderListAdapter extends BaseAdapter {
    private List<Gender.ContentEntity> data;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater mInflater;
    private Context context;

    public TalentsGenderListAdapter(Context context, List<Gender.ContentEntity> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Gender.ContentEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated against the parent with attachToRoot false, so the root's XML layout params
            // are kept while the list attaches the row itself.
            convertView = mInflater.inflate(R.layout.work_type_list_item_layout, parent, false);
            viewHolder.work_type_list_item_rl = (RelativeLayout) convertView.findViewById(R.id.work_type_list_item_rl);
            viewHolder.work_type_list_item_name = (TextView) convertView.findViewById(R.id.work_type_list_item_name);
            viewHolder.work_type_right = (android.widget.ImageView) convertView.findViewById(R.id.work_type_right);
            viewHolder.work_type_list_item_buxian = (TextView) convertView.findViewById(R.id.work_type_list_item_buxian);
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: the holder was stored as its tag when it was first inflated above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Gender.ContentEntity type = getItem(position);
        viewHolder.work_type_list_item_name.setText(type.getName());
        // Both extras are hidden on every bind, not only on first inflation, so a recycled row
        // never shows them.
        viewHolder.work_type_right.setVisibility(View.GONE);
        viewHolder.work_type_list_item_buxian.setVisibility(View.GONE);
        return convertView;
    }


    /**
     * Holds the row's views, looked up once and reused through the view tag.
     */
    static class ViewHolder {
        private RelativeLayout work_type_list_item_rl;
        private TextView work_type_list_item_name;
        private TextView work_type_list_item_buxian;
        private android.widget.ImageView work_type_right;
    }
}
