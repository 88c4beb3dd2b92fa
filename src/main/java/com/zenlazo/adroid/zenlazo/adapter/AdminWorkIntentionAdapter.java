/*
 * Adapter that shows the job-intention list as rows of four text fields: the city, class, salary
 * and tag names of each entry. Rows are recycled through a holder stored as the view tag. Tapping
 * a row opens the edit screen for its entry and passes the entry id and the total number of
 * entries. The list is held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.EditWorkIntentionActivity;
import com.zenlazo.adroid.zenlazo.entity.AdminWorkIntention.ContentBean;

import java.util.List;

/**
 * 求职管理适配器
 * */

public class AdminWorkIntentionAdapter extends BaseAdapter{
    private LayoutInflater mInflater=null;
    private Context context;
    /**
     * Backing list shared with the caller; getCount and the click handler both read its current
     * size.
     */
    private List<ContentBean> data;
    public AdminWorkIntentionAdapter(Context context,List<ContentBean> data) {
        this.context=context;
        this.data=data;
        mInflater=LayoutInflater.from(context);   //实例化
     }
    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public ContentBean getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id does not follow an entry when the list is reordered or
        // shrinks.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final AdminWorkIntentionAdapter.ViewHolder holder;
        if(convertView==null) {     //首先判断convertView是否等于null，一般情况等于null
        	holder = new AdminWorkIntentionAdapter.ViewHolder();
            convertView=mInflater.inflate(R.layout.admin_work_intention_item_layout, null);
            holder.admin_Address = (TextView) convertView.findViewById(R.id.admin_Address);
            holder.admin_Type = (TextView) convertView.findViewById(R.id.admin_Type);
            holder.admin_money = (TextView) convertView.findViewById(R.id.admin_money);
            holder.admin_work = (TextView) convertView.findViewById(R.id.admin_work);
          
            // The holder must be tagged here because the else branch casts the tag back to a
            // ViewHolder.
            convertView.setTag(holder);
            //为view设置标签
        }else{
            holder= (ViewHolder) convertView.getTag();
            //取出holder
        }
        //给holder控件赋值
        ContentBean singleInfo=getItem(position);
        holder.admin_Address.setText(singleInfo.getCity_name());
        holder.admin_Type.setText(singleInfo.getClass_name());
        holder.admin_money.setText(singleInfo.getSalary_name());
        holder.admin_work.setText(singleInfo.getTag_name());
        
        
        // A new listener is set on every bind so a recycled row opens the entry at its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("editWorkId", getItem(position).getId());
				// The count is sent as a string, for example "3" for three entries.
				intent.putExtra("size", String.valueOf(data.size()));
				intent.setClass(context, EditWorkIntentionActivity.class);
				context.startActivity(intent);

			}
		});
        return convertView;
    }
    static class ViewHolder{
        public TextView admin_Address;
        public TextView admin_Type;
        public TextView admin_money;
        public TextView admin_work;
    }
}
