/*
 * Shows a list of work intentions, one row per AdminWorkIntention.ContentBean, with city, class,
 * salary and tag names copied into four text views. Rows are inflated once and then recycled, with
 * a ViewHolder kept in each row's tag to skip repeated view lookups.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.AdminWorkIntention;

import java.util.List;

public class TalentsWorkIntentionAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * Built from the constructor's context and used for every inflation in getView.
     */
    private LayoutInflater mInflater = null;
    /**
     * Held by reference; getCount and getItem read it directly, so it must not be null.
     */
    private List<AdminWorkIntention.ContentBean> data;

    public TalentsWorkIntentionAdapter(Context context, List<AdminWorkIntention.ContentBean> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * 数据源的数量
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * 返回数据源对应下标数据对象
     */
    @Override
    public AdminWorkIntention.ContentBean getItem(int i) {
        return data.get(i);
    }

    /**
     * 返回数据源对应下标
     */
    @Override
    public long getItemId(int i) {
        // The index serves as the id, so ids move when the list changes.
        return i;
    }

    /**
     * 返回当前View视图对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null root, so the XML root's layout params are dropped and the list
            // applies defaults.
            convertView = mInflater.inflate(R.layout.admin_work_intention_item_layout, null);
            viewHolder.admin_Address = (TextView) convertView.findViewById(R.id.admin_Address);
            viewHolder.admin_Type = (TextView) convertView.findViewById(R.id.admin_Type);
            viewHolder.admin_money = (TextView) convertView.findViewById(R.id.admin_money);
            viewHolder.admin_work = (TextView) convertView.findViewById(R.id.admin_work);
            convertView.setTag(viewHolder);
        } else {
            // Reuses the holder stored in the tag when this row was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AdminWorkIntention.ContentBean intention = getItem(position);
        // All four texts are rewritten on each bind, so a recycled row keeps nothing from its
        // previous item.
        viewHolder.admin_Address.setText(intention.getCity_name());
        viewHolder.admin_Type.setText(intention.getClass_name());
        viewHolder.admin_money.setText(intention.getSalary_name());
        viewHolder.admin_work.setText(intention.getTag_name());
        return convertView;
    }

    /**
     * Package-visible holder whose public fields getView reads and writes directly.
     */
    static class ViewHolder {
        public TextView admin_Address;
        public TextView admin_Type;
        public TextView admin_money;
        public TextView admin_work;
    }
}
