package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenlazo.adroid.zenlazo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of tags shown as checkboxes (skills_required_grid_item_layout). After each change the
 * listener gets the checked tags' ids, joined by commas, and their count. Subclasses say how a tag
 * gives its name and id.
 */
public abstract class TagCheckGridAdapter<T> extends BaseAdapter {
    private List<T> data;
    private LayoutInflater mInflater;
    private OnItemClicListenenr onItemClicListenenr;
    /**
     * The checked tags, in the order they were checked.
     */
    private List<T> selectList = new ArrayList<>();

    public interface OnItemClicListenenr {
        /**
         * ids is the checked tags' ids joined by commas ("" when none), size their number.
         */
        void onItem(String ids, int size);
    }

    protected TagCheckGridAdapter(Context context, List<T> data, OnItemClicListenenr onItemClicListenenr) {
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        this.onItemClicListenenr = onItemClicListenenr;
    }

    protected abstract String getTagName(T tag);

    protected abstract String getTagId(T tag);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.skills_required_grid_item_layout, parent, false);
            holder = new ViewHolder();
            holder.skills_required_check = (CheckBox) convertView.findViewById(R.id.skills_required_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final T bean = getItem(position);
        // The listener is cleared before the checked state of a recycled row is restored, so
        // restoring it does not count as a tap.
        holder.skills_required_check.setOnCheckedChangeListener(null);
        holder.skills_required_check.setText(getTagName(bean));
        holder.skills_required_check.setChecked(selectList.contains(bean));
        holder.skills_required_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!selectList.contains(bean)) {
                        selectList.add(bean);
                    }
                } else {
                    selectList.remove(bean);
                }
                if (onItemClicListenenr != null) {
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < selectList.size(); i++) {
                        if (i > 0) {
                            ids.append(",");
                        }
                        ids.append(getTagId(selectList.get(i)));
                    }
                    onItemClicListenenr.onItem(ids.toString(), selectList.size());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        CheckBox skills_required_check;
    }
}
