package com.zenlazo.adroid.zenlazo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.PositionClassifiCationSecondActivity;
import com.zenlazo.adroid.zenlazo.ui.GridViewForScrollView;

/**
 * First screen of the position classification (common/classeslist): one row per top-level class,
 * with its name and a grid of its second-level classes. A tap on the row or on any of its cells
 * opens PositionClassifiCationSecondActivity with the row's name as "title" and its children as a
 * JSON string in "allArray", and closes the first screen, so that the choice made on the second
 * screen returns straight to the form that opened the classification.
 */
public class PositionClassifiCationAdapter extends BaseAdapter {
    private Context context;
    private JSONArray allArray;

    public PositionClassifiCationAdapter(Context context, JSONArray allArray) {
        this.context = context;
        this.allArray = allArray;
    }

    @Override
    public int getCount() {
        return allArray.size();
    }

    @Override
    public Object getItem(int i) {
        return allArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.occupation_type_item_layout, viewGroup, false);
        TextView name = (TextView) inflate.findViewById(R.id.occupation_type_item_name);
        GridViewForScrollView childGv = (GridViewForScrollView) inflate.findViewById(R.id.occupation_type_gv);
        JSONObject jsonObject = allArray.getJSONObject(i);
        final String parentName = jsonObject.getString("name");
        final JSONArray children = jsonObject.getJSONArray("children");
        name.setText(parentName);
        childGv.setAdapter(new OccupationTypeGridViewAdapter(context, children));
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSecond(parentName, children);
            }
        });
        childGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSecond(parentName, children);
            }
        });
        return inflate;
    }

    private void openSecond(String title, JSONArray children) {
        Intent intent = new Intent(context, PositionClassifiCationSecondActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("allArray", children.toString());
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
