/*
 * Shows extra service groups, where each row has a title above a nested list of summary strings.
 * On every bind it copies the item's getSummary() strings into a new ArrayList and wraps them in a
 * new OneVsOneGiveServiceAdapter, which it sets on the row's ListViewForScrollView. Row views are
 * recycled through a ViewHolder tag, while the nested adapters are replaced on every bind.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.EventServiceInfo;
import com.zenlazo.adroid.zenlazo.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class OneVsOneFirstGiveServiceAdapter extends BaseAdapter {

    /**
     * final fixes the reference, but the list's contents can still change from outside.
     */
    public final List<EventServiceInfo.ContentBean.ServiceExtraListBean> contentBeanListView;
    private LayoutInflater mInflater = null;// 定义成员变量
    private Context context;
    /**
     * Overwritten on every getView call, so it refers only to the nested adapter of the row bound
     * most recently.
     */
    private OneVsOneGiveServiceAdapter giveAdapter;
    private List<String> serviceExtra;

    public OneVsOneFirstGiveServiceAdapter(Context context, List<EventServiceInfo.ContentBean.ServiceExtraListBean> contentBeanListView) {
        this.context = context;
        this.contentBeanListView = contentBeanListView;
        mInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        return contentBeanListView.size();
    }

    @Override
    public EventServiceInfo.ContentBean.ServiceExtraListBean getItem(int position) {
        return contentBeanListView.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null root, so the layout's root layout params are not applied.
            convertView = mInflater.inflate(R.layout.one_vs_one__first_give_service_list_item_layout, null);

            holder.one_vs_one_first_give_item_title = (TextView) convertView.findViewById(R.id.one_vs_one_first_give_item_title);
            holder.one_vs_one_first_give_item_list = (ListViewForScrollView) convertView.findViewById(R.id.one_vs_one_first_give_item_list);

            convertView.setTag(holder); // 绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象

        }
        holder.one_vs_one_first_give_item_title.setText(contentBeanListView.get(position).getTitle());
        // A new list on every bind, so each nested adapter gets its own copy of the strings.
        serviceExtra = new ArrayList<>();
        // Adding at index i while i equals the current size appends in order. A summary of 3
        // strings fills indices 0, 1 and 2, and an empty summary gives an empty nested list.
        for (int i = 0; i < contentBeanListView.get(position).getSummary().size(); i++) {
            serviceExtra.add(i,contentBeanListView.get(position).getSummary().get(i));
        }

        // Replaces the adapter a recycled row may still hold, so the nested list shows this
        // position's strings.
        giveAdapter = new OneVsOneGiveServiceAdapter(context, serviceExtra);
        holder.one_vs_one_first_give_item_list.setAdapter(giveAdapter);
        return convertView;
    }

    /**
     * Keeps the title and the nested list found once per inflated row.
     */
    static class ViewHolder {
        public TextView one_vs_one_first_give_item_title;//标题
        private ListViewForScrollView one_vs_one_first_give_item_list;
    }
}
