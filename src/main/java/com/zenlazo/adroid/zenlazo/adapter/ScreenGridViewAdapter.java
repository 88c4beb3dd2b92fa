/*
 * Feeds a grid with one text cell per string of the list it is given, in list order. Each bind
 * reuses the recycled view when the grid offers one, but it looks up the text view again every
 * time.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;

import java.util.List;

/**
 * One name per cell of a filter grid (categories, experience, education, region).
 */
public class ScreenGridViewAdapter extends BaseAdapter {
    private List<String> list;
    private LayoutInflater mInflater;

    public ScreenGridViewAdapter(Context context, List<String> list) {
        // The list is kept by reference, not copied, so changes the caller makes to it show up
        // after notifyDataSetChanged.
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the cell the grid's layout
            // params without adding it to the grid twice.
            convertView = mInflater.inflate(R.layout.screen_gridview_item, parent, false);
        }
        textView = (TextView) convertView.findViewById(R.id.screen_gridview_item_name);
        textView.setText(getItem(position));
        return convertView;
    }
}
