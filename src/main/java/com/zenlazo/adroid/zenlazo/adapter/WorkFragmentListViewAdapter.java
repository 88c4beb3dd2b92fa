/*
 * Binds a fastjson JSONArray of objects to rows that show each object's "name" and hold a nested
 * list built from its "list" array. Every bind creates a new ListViewNoScrollViewAdapter for the
 * child array, or clears the nested adapter when "list" is missing. Tapping a row starts
 * InformationListActivity with the object's "id" and "name" as string extras. clear empties the
 * array in place and refreshes the rows.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.InformationListActivity;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;

public class WorkFragmentListViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each element is cast to JSONObject in getView and in the click handler, so any other element
     * type throws ClassCastException.
     */
    private JSONArray allArray;
    /**
     * Overwritten on each getView call, so it holds the name of whichever row was bound most
     * recently.
     */
    private String parentName;
    private ListViewNoScrollViewAdapter lsitAdapter;

    public WorkFragmentListViewAdapter(Context context, JSONArray allArray) {
        this.context = context;
        this.allArray = allArray;
    }

    @Override
    public int getCount() {
        return allArray.size();
    }

    @Override
    public Object getItem(int position) {
        return allArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.work_fragment_recycle_list_item_layout, null);
            vh.item_name = (TextView) convertView.findViewById(R.id.item_name);
            vh.item_scrollview = (ListViewForScrollView) convertView.findViewById(R.id.item_scrollview);
            vh.work_fragment_recycle_rl = (RelativeLayout) convertView.findViewById(R.id.work_fragment_recycle_rl);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        JSONObject parentObj = (JSONObject) allArray.get(position);
        parentName = parentObj.getString("name");
        vh.item_name.setText(parentName);
        JSONArray childArray = parentObj.getJSONArray("list");
        if (childArray != null) {
            lsitAdapter = new ListViewNoScrollViewAdapter(context, childArray);
            vh.item_scrollview.setDividerHeight(0);
            vh.item_scrollview.setAdapter(lsitAdapter);
        } else {
            // Clearing the adapter stops a recycled row from keeping the children of the object it
            // showed before.
            vh.item_scrollview.setAdapter(null);
        }
        vh.work_fragment_recycle_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The object is fetched again by the captured position when the click happens, so
                // the extras reflect what the array holds at that index at that moment.
                JSONObject jsonObject = (JSONObject) allArray.get(position);
                String id = jsonObject.getString("id");
                String name = jsonObject.getString("name");
                Intent intent = new Intent(context, InformationListActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView item_name;
        ListViewForScrollView item_scrollview;
        RelativeLayout work_fragment_recycle_rl;
    }

    public void clear() {
        // This is the array passed to the constructor, so the caller's array is emptied as well.
        allArray.clear();
        notifyDataSetChanged();
    }
}
