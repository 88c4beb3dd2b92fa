/*
 * Fills a list with guide titles, one TextView per GuideList.ContentBean, reusing row views
 * through a ViewHolder kept in each view's tag.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.GuideList;

import java.util.List;

public class GuideListAdapter extends BaseAdapter {
    private Context context;
    private List<GuideList.ContentBean> data;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list by reference, and getCount and getItem read it at each call, so it
     * must not be null.
     */
    public GuideListAdapter(Context context, List<GuideList.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public GuideList.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        public TextView guide_title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GuideListAdapter.ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new GuideListAdapter.ViewHolder();
            // Passing the parent with attachToRoot false applies the row layout's own layout
            // parameters without adding the view; the widget adds the returned view itself.
            view = mInflater.inflate(R.layout.guide_list_item_layout, parent, false);
            holder.guide_title = (TextView) view.findViewById(R.id.guide_title);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (GuideListAdapter.ViewHolder)view.getTag();
        }
        final GuideList.ContentBean contentBean = this.getItem(position);
        holder.guide_title.setText(contentBean.getTitle());
        return view;
    }
}
