/*
 * Shows each service entry as a list row with its name and number. A row and its ViewHolder are
 * built only when the list widget has none to recycle, and the two TextViews are refilled on every
 * call.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CustomerServiceList;

import java.util.List;

public class MyServiceAdapter extends BaseAdapter {
    private List<CustomerServiceList.ContentBean> data;
    private Context context;
    private LayoutInflater mInflater;
    public MyServiceAdapter(Context context, List<CustomerServiceList.ContentBean> data){
        this.context=context;
        this.data=data;
        this.mInflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomerServiceList.ContentBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if (convertView==null){
            holder=new ViewHolder();
            // Passing the parent with attachToRoot false lets the layout's own layout params
            // apply, while the list widget attaches the row itself.
            convertView=mInflater.inflate(R.layout.my_service_list_item_layout,viewGroup,false);
            holder.my_service_name=(TextView) convertView.findViewById(R.id.my_service_name);
            holder.my_service_see_number=(TextView) convertView.findViewById(R.id.my_service_see_number);
            // The tag carries the holder to later calls that receive this view back as
            // convertView.
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        CustomerServiceList.ContentBean item=getItem(i);
        holder.my_service_name.setText(item.getService_name());
        // Both texts are set on every call, since a recycled row still shows the previous item's
        // values.
        holder.my_service_see_number.setText(item.getService_number());
        return convertView;
    }
    static class ViewHolder{
        public TextView my_service_name;
        public TextView my_service_see_number;

    }
}
