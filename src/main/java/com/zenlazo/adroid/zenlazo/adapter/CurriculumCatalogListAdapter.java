/*
 * Renders a course's chapter list in a ListView, numbering rows from 1 and showing each chapter's
 * name and duration. setCurrentItem picks one row to mark as selected, and getView shows that by
 * setting the selected state on the name and number views. The setter does not refresh the list,
 * so the caller must call notifyDataSetChanged afterwards.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CourseInfo;

import java.util.List;

/**
 * Describe:课程详情目录
 */

public class CurriculumCatalogListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    /**
     * -1 means no row is highlighted, because positions start at 0.
     */
    private int currentItem = -1;
    private Context context;
    private List<CourseInfo.ContentBean.ChapterListBean> listBeans;

    public CurriculumCatalogListAdapter(Context context, List<CourseInfo.ContentBean.ChapterListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
        mInflater = LayoutInflater.from(context);
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public int getCount() {
        return listBeans.size();
    }

    @Override
    public CourseInfo.ContentBean.ChapterListBean getItem(int position) {
        return listBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout root's own layout params are dropped and
            // the ListView supplies defaults.
            view = mInflater.inflate(R.layout.course_details_fragment_catalog_item_layout, null);
            holder.course_details_fragment_catalog_item_text = (TextView) view.findViewById(R.id.course_details_fragment_catalog_item_text);
            holder.course_details_fragment_text = (TextView) view.findViewById(R.id.course_details_fragment_text);
            holder.course_details_fragment_time = (TextView) view.findViewById(R.id.course_details_fragment_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CourseInfo.ContentBean.ChapterListBean course = listBeans.get(position);
        holder.course_details_fragment_catalog_item_text.setText(course.getChapter_name());
        // Position 0 shows as "1", position 4 as "5".
        holder.course_details_fragment_text.setText(String.valueOf(position + 1));
        holder.course_details_fragment_time.setText(course.getDuration());
        // Both branches set the state because a recycled row may still be selected from an earlier
        // position.
        if (currentItem == position) {
            holder.course_details_fragment_catalog_item_text.setSelected(true);
            holder.course_details_fragment_text.setSelected(true);
        } else {
            holder.course_details_fragment_catalog_item_text.setSelected(false);
            holder.course_details_fragment_text.setSelected(false);
        }
        return view;
    }

    static class ViewHolder {
        private TextView course_details_fragment_catalog_item_text, course_details_fragment_text, course_details_fragment_time;
    }
}
