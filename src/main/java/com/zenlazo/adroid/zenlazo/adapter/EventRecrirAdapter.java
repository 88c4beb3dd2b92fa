/*
 * Binds a list of job entries to list rows, each row showing class, salary, city, experience,
 * degree and nature text from one EventJobs.ContentBean. Row views are inflated once and then
 * reused through a ViewHolder kept in the view's tag, so later calls to getView only fill in the
 * text and the click listener again. Tapping a row's LinearLayout starts ReleaseWorksActivity with
 * that entry's apply_id and id plus a fixed title string.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.ReleaseWorksActivity;
import com.zenlazo.adroid.zenlazo.entity.EventJobs;

import java.util.List;

public class EventRecrirAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, so getCount and getView read the caller's list as it is at
     * each call.
     */
    private List<EventJobs.ContentBean> eventList;
    private LayoutInflater mInflater = null;

    public EventRecrirAdapter(Context context, List<EventJobs.ContentBean> data) {
        this.context = context;
        this.eventList = data;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return eventList.size();
    }

    @Override
    public EventJobs.ContentBean getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever entries are inserted or
        // reordered.
        return position;
    }

    static class ViewHolder {
        private TextView event_recrir_class_name,event_recrir_salary_name,event_recrir_city_name,event_recrir_exper_name,
                event_recrir_degree_name,event_recrir_nature_name;
        private LinearLayout event_recrir_list_rl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EventRecrirAdapter.ViewHolder holder;
        View view;
        // convertView is null only when the widget has no recycled row to offer; only then is the
        // layout inflated and its child views looked up and cached in the holder.
        if (convertView == null) {
            holder = new EventRecrirAdapter.ViewHolder();
            view = mInflater.inflate(R.layout.event_recrir_item_layout, null);
            holder.event_recrir_list_rl = (LinearLayout) view.findViewById(R.id.event_recrir_list_rl);
            holder.event_recrir_class_name = (TextView)view.findViewById(R.id.event_recrir_class_name);
            holder.event_recrir_salary_name= (TextView)view.findViewById(R.id.event_recrir_salary_name);
            holder.event_recrir_city_name= (TextView)view.findViewById(R.id.event_recrir_city_name);
            holder.event_recrir_exper_name= (TextView)view.findViewById(R.id.event_recrir_exper_name);
            holder.event_recrir_degree_name= (TextView)view.findViewById(R.id.event_recrir_degree_name);
            holder.event_recrir_nature_name= (TextView)view.findViewById(R.id.event_recrir_nature_name);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Read on every call, for new and recycled rows alike, so the row always shows the entry
        // at this position.
        final EventJobs.ContentBean contentBean = eventList.get(position);
        holder.event_recrir_class_name.setText(contentBean.getClass_name());
        holder.event_recrir_salary_name.setText(contentBean.getSalary_name());
        holder.event_recrir_city_name.setText(contentBean.getCity_name());
        holder.event_recrir_exper_name.setText(contentBean.getExper_name());
        holder.event_recrir_degree_name.setText(contentBean.getDegree_name());
        holder.event_recrir_nature_name.setText(contentBean.getNature_name());
        // Each binding replaces the listener from the row's previous use; it captures this call's
        // contentBean, so a recycled row opens the entry it now shows.
        holder.event_recrir_list_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting an activity from a context that is not an Activity needs the new-task
                // flag, so the constructor's context must be an Activity here.
                Intent intent = new Intent(context,ReleaseWorksActivity.class);
                intent.putExtra("apply_id",contentBean.getApply_id());
                intent.putExtra("title","编辑职位");
                intent.putExtra("id",contentBean.getId());
                context.startActivity(intent);
            }
        });
        return view;
    }
}
