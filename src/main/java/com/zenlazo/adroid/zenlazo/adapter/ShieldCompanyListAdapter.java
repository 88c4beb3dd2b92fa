/*
 * Lists blocked companies, one row each showing the entry's black_name. A view holder tag lets a
 * recycled row keep the text view it found when it was first inflated.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.UserBlackList;

import java.util.List;

/**
 * 屏蔽公司列表: one row per blocked company name. Row positions index the list as given, which
 * ShieldCompanyActivity relies on to find the id to delete.
 */
public class ShieldCompanyListAdapter extends BaseAdapter {
    private List<UserBlackList.ContentBean> data;
    private LayoutInflater mInflater;

    public ShieldCompanyListAdapter(Context context, List<UserBlackList.ContentBean> data) {
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserBlackList.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it equals the index into data that getItem uses; an
        // entry that moves in the list gets a new id.
        return position;
    }

    static class ViewHolder {
        public TextView shield_company_item_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.shield_company_list_item_layout, parent, false);
            holder.shield_company_item_name = (TextView) view.findViewById(R.id.shield_company_item_name);
            // The tag is set only on views inflated here, and that is the holder the else branch
            // reads back from a recycled row.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // This runs for every row, new or recycled, so no row keeps the name of the entry it
        // showed before.
        holder.shield_company_item_name.setText(getItem(position).getBlack_name());
        return view;
    }
}
