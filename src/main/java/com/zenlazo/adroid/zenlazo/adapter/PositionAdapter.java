package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

/**
 * Grid of the third-level position classes on the classification's second screen. It is the
 * occupation grid under the name the position screens use: each cell shows a class name, and a tap
 * hands its id and name to the listener (PositionAdapter.OnItemClickListener is the inherited
 * OccupationAdapter.OnItemClickListener).
 */
public class PositionAdapter extends OccupationAdapter {

    public PositionAdapter(JSONArray jsonArrays, Context mContext, OnItemClickListener onItemClickListener) {
        super(jsonArrays, mContext, onItemClickListener);
    }
}
