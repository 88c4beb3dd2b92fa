/*
 * Supplies the child-category cells of one occupation grid, one cell per JSONObject showing its
 * "name". The item id equals the position, and every call inflates a fresh cell.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.R;

public class OccupationTypeGridViewAdapter extends BaseAdapter {
    private Context context;
    private JSONArray allArray;

    public OccupationTypeGridViewAdapter(Context context, JSONArray allArray) {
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
        // Inflating with a null root drops the root layout_* attributes, so the GridView gives the
        // cell its default layout params. The recycled view is not reused.
        View inflate=LayoutInflater.from(context).inflate(R.layout.occupation_type_list_item_gv_item_layout,null);
        TextView occupationTygeGvItemName = (TextView) inflate.findViewById(R.id.occupation_type_gv_item_name);
       // Each element is cast to JSONObject, so the array must hold only objects.
       occupationTygeGvItemName.setText(((JSONObject)allArray.get(i)).getString("name"));
        return inflate;
    }
}
