/*
 * Fills a grid of company job postings, one cell per CompanyJob.ContentBean, with a name, three
 * counters and a status label. getView reuses cells through the convertView and ViewHolder
 * pattern, so views are inflated and looked up only for new cells. The status label's text and
 * colour are set from job_status on every bind. The colour the layout first gave the label is kept
 * in the holder, so status "1" can restore it on a recycled cell.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CompanyJob;

import java.util.List;

/**
 * 工作管理适配器
 */
public class WorkAdminAdapter extends BaseAdapter {
    // 声明自定义数组适配器中的上下文和内容
    private Context context;
    /**
     * Held by reference, and getCount and getItem read it directly, so it must not be null.
     */
    private List<CompanyJob.ContentBean> data;
    private LayoutInflater mInflater;

    public WorkAdminAdapter(Context context, List<CompanyJob.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CompanyJob.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.work_administration_gridview_item_layout, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.lock = (TextView) convertView.findViewById(R.id.lock);
            holder.shoucan = (TextView) convertView.findViewById(R.id.shoucan);
            holder.fenxiang = (TextView) convertView.findViewById(R.id.fenxiang);
            holder.zhaopin = (TextView) convertView.findViewById(R.id.zhaopin);
            // Captured once from the freshly inflated layout, before any status colour overwrites
            // it. Status "1" reapplies it, so a recycled cell that showed grey or red goes back to
            // the layout's colours.
            holder.zhaopinColors = holder.zhaopin.getTextColors();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CompanyJob.ContentBean bean = getItem(position);

        holder.name.setText(bean.getJob_name());
        holder.lock.setText(bean.getView_count()); // 浏览数
        holder.shoucan.setText(bean.getChat_count()); // 私聊数
        holder.fenxiang.setText(bean.getShare_count()); // 转发数
        // 0待审核，1招聘中，2已关闭，3未通过
        if (bean.getJob_status().equals("0")) {
            // The four checks are separate ifs on one value, so at most one runs. A status outside
            // 0 to 3 leaves whatever text and colour the recycled cell already had.
            holder.zhaopin.setTextColor(Color.parseColor("#666666"));
            holder.zhaopin.setText("待审核");
        }
        if (bean.getJob_status().equals("1")) {
            holder.zhaopin.setTextColor(holder.zhaopinColors);
            holder.zhaopin.setText("招聘中");
        }
        if (bean.getJob_status().equals("2")) {
            holder.zhaopin.setTextColor(Color.parseColor("#666666"));
            holder.zhaopin.setText("已关闭");
        }
        if (bean.getJob_status().equals("3")) {
            holder.zhaopin.setTextColor(Color.parseColor("#e7132b"));
            holder.zhaopin.setText("未通过");
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView name;
        public TextView lock;
        public TextView shoucan;
        public TextView fenxiang;
        public TextView zhaopin;
        public ColorStateList zhaopinColors;
    }
}
