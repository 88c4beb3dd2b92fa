/*
 * Adapter for a company's project list: each row shows a project's name, catalog name, tag name
 * and status name. Rows are inflated against the parent without attaching and recycled through a
 * holder stored as the view tag. All four fields are rewritten on each bind, so a recycled row
 * shows no stale text.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.ProjectList;

import java.util.List;

/**
 * 项目列表页面适配器
 * */

public class CompanyProjectListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; getCount and getItem read it directly, so edits to the caller's list show
	 * after notifyDataSetChanged.
	 */
	private List<ProjectList.ContentBean> data;
	private LayoutInflater mInflater;

	public CompanyProjectListAdapter(Context context, List<ProjectList.ContentBean> data) {
		this.context = context;
		this.data = data;
		mInflater = LayoutInflater.from(context); // 实例化
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ProjectList.ContentBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) { // 首先判断convertView是否等于null，一般情况等于null
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.work_company_job_list_item,
					parent, false);
			holder.work_Project_list_name = (TextView) convertView.findViewById(R.id.work_Project_list_name);
			holder.work_Project_list_type = (TextView) convertView.findViewById(R.id.work_Project_list_type);
			holder.work_Project_list_content = (TextView) convertView.findViewById(R.id.work_Project_list_content);
			holder.work_Project_list_recruit = (TextView) convertView.findViewById(R.id.work_Project_list_recruit);
			convertView.setTag(holder);
			// 为view设置标签
		} else {
			// A recycled row already carries the holder tagged when it was inflated, so no child
			// lookups are repeated.
			holder = (ViewHolder) convertView.getTag();
			// 取出holder
		}
		// 给holder控件赋值
		ProjectList.ContentBean singleInfo = getItem(position);
		holder.work_Project_list_name.setText(singleInfo.getProject_name());
		holder.work_Project_list_type.setText(singleInfo.getCatalog_name());
		holder.work_Project_list_content.setText(singleInfo.getTag_name());
		holder.work_Project_list_recruit.setText(singleInfo.getStatus_name());
		return convertView;
	}

	static class ViewHolder {
		private TextView work_Project_list_name;
		private TextView work_Project_list_type;
		private TextView work_Project_list_content;
		private TextView work_Project_list_recruit;
		

	}
}
