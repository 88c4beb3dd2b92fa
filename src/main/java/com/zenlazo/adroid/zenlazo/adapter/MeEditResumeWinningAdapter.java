package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.WinningSituationActivity;
import com.zenlazo.adroid.zenlazo.entity.MeEditResumeWinning;

import java.util.List;

/**
 * 编辑简历 - 获奖情况: one row per entry; tapping a row opens WinningSituationActivity to edit or delete it.
 */
public class MeEditResumeWinningAdapter extends BaseAdapter {
    private Context context;
    private List<MeEditResumeWinning.ContentBean> data;
    private LayoutInflater mInflater;

    public MeEditResumeWinningAdapter(Context context, List<MeEditResumeWinning.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MeEditResumeWinning.ContentBean getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.talents_winning_details_item, parent, false);
            holder = new ViewHolder();
            holder.talents_details_WinningName = (TextView) convertView.findViewById(R.id.talents_details_WinningName);
            holder.talents_details_WinningEndTime = (TextView) convertView.findViewById(R.id.talents_details_WinningEndTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MeEditResumeWinning.ContentBean item = getItem(position);
        holder.talents_details_WinningName.setText(item.getAward_name());
        holder.talents_details_WinningEndTime.setText(item.getAward_date());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WinningSituationActivity.class);
                intent.putExtra("winningId", item.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView talents_details_WinningName;
        TextView talents_details_WinningEndTime;
    }
}
