package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

/**
 * Left-hand list of second-level position classes, with the selected row highlighted. It is the
 * occupation second-level list under the name the position screens use; a tap reports the row
 * index (PositionClassifiCationSecondListAdapter.OnItemClickListener is the inherited
 * OccupationTypeSecondListAdapter.OnItemClickListener).
 */
public class PositionClassifiCationSecondListAdapter extends OccupationTypeSecondListAdapter {

    public PositionClassifiCationSecondListAdapter(Context context, JSONArray childArray, OnItemClickListener onItemClickListener) {
        super(context, childArray, onItemClickListener);
    }
}
