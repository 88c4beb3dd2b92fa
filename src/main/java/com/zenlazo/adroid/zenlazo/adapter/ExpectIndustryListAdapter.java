/*
 * Shows top-level industry names in a list and highlights one row, the position last passed to
 * setSelectPosition, with its own background and red text, while every other row gets the default
 * background and black text. The highlighted position is kept only in mPosition, and getView
 * checks it each time a row is drawn.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.ExpectIndustry;

import java.util.List;

public class ExpectIndustryListAdapter extends BaseAdapter {
    private Context context;
    private List<ExpectIndustry.ContentBean> data;
    private LayoutInflater mInflater;
    /**
     * Starts at 0, so the first row is highlighted until setSelectPosition is called.
     */
    private int mPosition;

    public ExpectIndustryListAdapter(Context context, List<ExpectIndustry.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ExpectIndustry.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        private TextView occupation_type_second_list_item_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ExpectIndustryListAdapter.ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ExpectIndustryListAdapter.ViewHolder();
            view = mInflater.inflate(R.layout.occupation_type_second_list_item_layout, parent, false);
            holder.occupation_type_second_list_item_name = (TextView) view.findViewById(R.id.occupation_type_second_list_item_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ExpectIndustryListAdapter.ViewHolder)view.getTag();
        }
        // Both branches set both colors because rows are recycled: a view that was highlighted for
        // another position must be reset when it is reused.
        if (mPosition == position){
            holder.occupation_type_second_list_item_name. setBackgroundColor(context.getResources().getColor(R.color.colorSecondItemBackground));
            holder.occupation_type_second_list_item_name.setTextColor(context.getResources().getColor(R.color.colorItemTextRed));
        }else {
            holder.occupation_type_second_list_item_name. setBackgroundColor(context.getResources().getColor(R.color.colorFirstItemBackground));
            holder.occupation_type_second_list_item_name.setTextColor(context.getResources().getColor(R.color.colorItemTextBlack));
        }
        ExpectIndustry.ContentBean contentBean = this.getItem(position);
        holder.occupation_type_second_list_item_name.setText(contentBean.getName());
        return view;
    }

    /**
     * Only stores the position; rows already on screen keep their colors until the widget draws
     * them again, for example after notifyDataSetChanged. A value outside 0 to getCount()-1
     * highlights no row.
     */
    public void setSelectPosition(int position) {
        this.mPosition = position;
    }
}
