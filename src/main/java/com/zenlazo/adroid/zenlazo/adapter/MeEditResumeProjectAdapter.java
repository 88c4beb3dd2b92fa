/*
 * Reuses the rows of MyProjectDetailsListAdapter for the project entries in the resume editor and
 * makes each row tappable. getView first lets the parent build or reuse the row, then sets a click
 * listener on it that replaces any earlier one. That listener starts ProjectExpericnceActivity
 * with the tapped entry's id under the key "projectId".
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenlazo.adroid.zenlazo.activity.ProjectExpericnceActivity;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeProject;

import java.util.List;

/**
 * 编辑简历 - 项目经历: the rows of MyProjectDetailsListAdapter; tapping a row opens ProjectExpericnceActivity to edit or delete it.
 */
public class MeEditResumeProjectAdapter extends MyProjectDetailsListAdapter {
    private Context context;

    public MeEditResumeProjectAdapter(Context context, List<MeEditResumeProject.ContentBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Captured per bind as a final local, so a reused row always opens the entry it currently
        // shows.
        final MeEditResumeProject.ContentBean item = getItem(position);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProjectExpericnceActivity.class);
                intent.putExtra("projectId", item.getId());
                context.startActivity(intent);
            }
        });
        return row;
    }
}
