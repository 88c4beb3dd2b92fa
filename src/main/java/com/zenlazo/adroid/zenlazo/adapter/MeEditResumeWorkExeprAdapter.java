/*
 * Reuses the rows of MyWorkDetailsListAdapter for the work entries in the resume editor and makes
 * each row tappable. getView first lets the parent build or reuse the row, then sets a click
 * listener on it that replaces any earlier one. That listener starts ExhibitWorkExperienceActivity
 * with the entry's id, industry name and industry id.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenlazo.adroid.zenlazo.activity.ExhibitWorkExperienceActivity;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeWorkExepr;

import java.util.List;

/**
 * 编辑简历 - 工作经历: the rows of MyWorkDetailsListAdapter; tapping a row opens ExhibitWorkExperienceActivity to edit or delete it.
 */
public class MeEditResumeWorkExeprAdapter extends MyWorkDetailsListAdapter {
    private Context context;

    public MeEditResumeWorkExeprAdapter(Context context, List<MeEditResumeWorkExepr.ContentBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Captured per bind as a final local, so a reused row always opens the entry it currently
        // shows.
        final MeEditResumeWorkExepr.ContentBean item = getItem(position);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExhibitWorkExperienceActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("industry_name", item.getIndustry_name());
                // The key is spelled "industry_Id" with a capital I, unlike "industry_name", so
                // the receiving screen must read that exact key.
                intent.putExtra("industry_Id", item.getIndustry_id());
                context.startActivity(intent);
            }
        });
        return row;
    }
}
