/*
 * Reuses the rows of MyWinningDetailsListAdapter for the award entries in the resume editor and
 * makes each row tappable. getView first lets the parent build or reuse the row, then sets a click
 * listener on it that replaces any earlier one. That listener starts WinningSituationActivity with
 * the tapped entry's id under the key "winningId".
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenlazo.adroid.zenlazo.activity.WinningSituationActivity;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeWinning;

import java.util.List;

/**
 * 编辑简历 - 获奖情况: the rows of MyWinningDetailsListAdapter; tapping a row opens WinningSituationActivity to edit or delete it.
 */
public class MeEditResumeWinningAdapter extends MyWinningDetailsListAdapter {
    private Context context;

    public MeEditResumeWinningAdapter(Context context, List<MeEditResumeWinning.ContentBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Captured per bind as a final local, so a reused row always opens the entry it currently
        // shows.
        final MeEditResumeWinning.ContentBean item = getItem(position);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WinningSituationActivity.class);
                intent.putExtra("winningId", item.getId());
                context.startActivity(intent);
            }
        });
        return row;
    }
}
