/*
 * Reuses the rows of MySchoolDetailsListAdapter for the education entries in the resume editor and
 * makes each row tappable. getView first lets the parent build or reuse the row, then sets a click
 * listener on it that replaces any earlier one. That listener starts EducationExperienceActivity
 * with the tapped entry's id under the key "educationId".
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenlazo.adroid.zenlazo.activity.EducationExperienceActivity;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeEducation;

import java.util.List;

/**
 * 编辑简历 - 教育经历: the rows of MySchoolDetailsListAdapter; tapping a row opens EducationExperienceActivity to edit or delete it.
 */
public class MeEditResumeEducationAdapter extends MySchoolDetailsListAdapter {
    private Context context;

    public MeEditResumeEducationAdapter(Context context, List<MeEditResumeEducation.ContentBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Captured per bind as a final local, so a reused row always opens the entry it currently
        // shows.
        final MeEditResumeEducation.ContentBean item = getItem(position);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EducationExperienceActivity.class);
                intent.putExtra("educationId", item.getId());
                context.startActivity(intent);
            }
        });
        return row;
    }
}
