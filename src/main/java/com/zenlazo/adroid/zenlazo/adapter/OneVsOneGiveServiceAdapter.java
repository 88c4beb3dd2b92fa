/*
 * Shows a flat list of strings, one TextView per row. It serves as the nested list inside each
 * OneVsOneFirstGiveServiceAdapter row. Rows are recycled through a ViewHolder kept as the view's
 * tag.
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

public class OneVsOneGiveServiceAdapter extends BaseAdapter {
    /**
     * Kept by reference. When the outer adapter creates this one, it passes a fresh copy on each
     * of its binds.
     */
    private List<String> contentBeanListView;

    private LayoutInflater mInflater = null;// 定义成员变量
    private Context context;

    public OneVsOneGiveServiceAdapter(Context context, List<String> contentBeanListView) {
        this.context = context;
        this.contentBeanListView = contentBeanListView;
        mInflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        return contentBeanListView.size();
    }

    @Override
    public String getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.one_vs_one_give_service_list_item_layout, null);

            holder.one_vs_one_give_item_title = (TextView) convertView.findViewById(R.id.one_vs_one_give_item_title);

            convertView.setTag(holder); // 绑定ViewHolder对象
        } else {
            // A recycled row already has its TextView, so only the text below changes.
            holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象

        }
        // A null entry shows as empty text, because TextView treats null as an empty string.
        holder.one_vs_one_give_item_title.setText(contentBeanListView.get(position));

        return convertView;
    }

    static class ViewHolder {
        public TextView one_vs_one_give_item_title;//标题

    }
}
