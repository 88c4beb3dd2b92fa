package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.TeamHighlights;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队亮点标签表格: each tag is a checkbox; after every change the caller gets the checked tags'
 * ids joined by commas and their count.
 */
public class CompanyTeamHiglightsGridViewAdpter extends BaseAdapter {
    private List<TeamHighlights.ContentBean> data;
    private LayoutInflater mInflater;
    private List<TeamHighlights.ContentBean> selectList = new ArrayList<>();
    private OnItemClicListenenr onItemClicListenenr;

    public interface OnItemClicListenenr {
        void onItem(String id, int size);
    }

    public CompanyTeamHiglightsGridViewAdpter(Context context, List<TeamHighlights.ContentBean> data,
                                              OnItemClicListenenr onItemClicListenenr) {
        this.data = data;
        this.onItemClicListenenr = onItemClicListenenr;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TeamHighlights.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        private CheckBox skills_required_check;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.skills_required_grid_item_layout, parent, false);
            holder.skills_required_check = (CheckBox) convertView.findViewById(R.id.skills_required_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TeamHighlights.ContentBean contentBean = getItem(position);
        holder.skills_required_check.setOnCheckedChangeListener(null);
        holder.skills_required_check.setText(contentBean.getName());
        holder.skills_required_check.setChecked(selectList.contains(contentBean));
        holder.skills_required_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!selectList.contains(contentBean)) {
                        selectList.add(contentBean);
                    }
                } else {
                    selectList.remove(contentBean);
                }
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < selectList.size(); i++) {
                    if (i > 0) {
                        ids.append(",");
                    }
                    ids.append(selectList.get(i).getId());
                }
                onItemClicListenenr.onItem(ids.toString(), selectList.size());
            }
        });
        return convertView;
    }
}
