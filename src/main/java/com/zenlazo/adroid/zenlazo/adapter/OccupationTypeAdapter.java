/*
 * Builds a two-level occupation picker. Each row of the outer list is one parent object with a
 * "name" and a "children" array, shown as a title above a grid of its children. Tapping the row or
 * a grid cell starts OccupationTypeSecondActivity with the parent name as "title" and the child
 * array serialized as "allArray", then finishes the hosting screen. No views are recycled: each
 * getView call inflates a new row with its own grid adapter.
 */
package com.zenlazo.adroid.zenlazo.adapter;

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
import com.zenlazo.adroid.zenlazo.activity.OccupationTypeActivity;
import com.zenlazo.adroid.zenlazo.activity.OccupationTypeSecondActivity;
import com.zenlazo.adroid.zenlazo.ui.GridViewForScrollView;

public class OccupationTypeAdapter extends BaseAdapter {
    /**
     * Must be an OccupationTypeActivity, because both click handlers cast it in order to finish
     * it. Any other Context type would throw ClassCastException on a tap.
     */
    private Context context;
    private JSONArray allArray;
    /**
     * Holds only the grid adapter built by the latest getView call. Each row's grid keeps its own
     * adapter.
     */
    private OccupationTypeGridViewAdapter typeGridViewAdapter;
    public OccupationTypeAdapter(Context context, JSONArray allArray) {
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
        // The recycled view argument is never used, so every call builds a fresh row and grid.
        View inflate = LayoutInflater.from(context).inflate(R.layout.occupation_type_item_layout, viewGroup, false);
        TextView occupationTypeItemName = (TextView) inflate.findViewById(R.id.occupation_type_item_name);
        GridViewForScrollView occupationTypeGv = (GridViewForScrollView) inflate.findViewById(R.id.occupation_type_gv);
        JSONObject jsonObject = (JSONObject) allArray.get(i);
        final String parentName = jsonObject.getString("name");
        occupationTypeItemName.setText(parentName);
        // Final so both listeners capture this row's children.
        final JSONArray childArray = jsonObject.getJSONArray("children");
        typeGridViewAdapter = new OccupationTypeGridViewAdapter(context, childArray);
        occupationTypeGv.setAdapter(typeGridViewAdapter);
        // A tap on the row or on any grid cell sends the whole child array as a JSON string; a grid
        // cell also sends its position, which the second screen selects.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,OccupationTypeSecondActivity.class);
                // toString produces the array's JSON text. The receiving screen gets it as a
                // String extra and has to parse it back.
                String allArray=childArray.toString();
                intent.putExtra("title",parentName);
                intent.putExtra("allArray",allArray);
                // The current screen is finished only after the next one has been started.
                context.startActivity(intent);
                //关闭当前界面
                ((OccupationTypeActivity)context).finish();
            }
        });
        occupationTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(context,OccupationTypeSecondActivity.class);
                String allArray=childArray.toString();
                intent.putExtra("title",parentName);
                intent.putExtra("allArray",allArray);
                // The index of the tapped cell. For example, tapping the third child sends 2. A
                // row tap sends no "position", so the receiving screen falls back to its own
                // default.
                intent.putExtra("position",i);
                context.startActivity(intent);
                //关闭当前界面
                ((OccupationTypeActivity)context).finish();
            }
        });
        return inflate;
    }
}
