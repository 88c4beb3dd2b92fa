/*
 * Shows the purchase notes on the settlement page, one plain string per row, in the order of the
 * caller's list.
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
 * 购买结算页的购买须知, 每条一行.
 */
public class PurchaseSettlementAdapter extends BaseAdapter {
    private List<String> data;
    private LayoutInflater mInflater;

    public PurchaseSettlementAdapter(Context context, List<String> data) {
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Only a missing row is inflated and a recycled one is reused; with no holder, the text
        // view is looked up again on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.purchase_settlement_list_item_layout, viewGroup, false);
        }
        ((TextView) convertView.findViewById(R.id.purchase_settlement_item_desc)).setText(getItem(i));
        return convertView;
    }
}
