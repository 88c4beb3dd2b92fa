/*
 * Shows each hot-career entry as one text cell holding that entry's career name. A view holder
 * stored as the cell's tag keeps the text view found at inflation, so recycled cells skip the
 * lookup.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.SerchHotWork;

import java.util.List;

/**
 * Hot career names on the talent search screen (common/hotcareerlist), one cell each.
 */
public class SerchGridViewAdapter extends BaseAdapter {
    private List<SerchHotWork.ContentBean> data;
    private LayoutInflater mInflater;

    public SerchGridViewAdapter(Context context, List<SerchHotWork.ContentBean> data) {
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid shows nothing instead of failing before
        // data is set; getItem is only asked for positions below this count.
        return data == null ? 0 : data.size();
    }

    @Override
    public SerchHotWork.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.serch_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.serch_gridview_item_name = (TextView) convertView.findViewById(R.id.serch_gridview_item_name);
            // Only views inflated here carry a holder tag, and the else branch depends on every
            // recycled view having come from this branch with that tag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs for new and recycled cells alike, so a reused cell always shows the name at
        // its current position.
        holder.serch_gridview_item_name.setText(getItem(position).getCareer_name());
        return convertView;
    }

    static class ViewHolder {
        private TextView serch_gridview_item_name;
    }
}
