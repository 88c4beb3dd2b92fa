/*
 * Adapter for the posted-job announcements grid: each cell shows a job's name, its view, chat and
 * share counts, and a status label. Cells are inflated against the parent without attaching and
 * recycled through a tagged holder.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CustomerannounceList;

import java.util.List;

/**
 * 公告管理适配器
 * */

public class AnnouncementAdminAdapter extends BaseAdapter {
	private Context context;
	private List<CustomerannounceList.ContentBean> data;
	private LayoutInflater mInflater;

	public AnnouncementAdminAdapter(Context context,
			List<CustomerannounceList.ContentBean> data) {
		this.context = context;
		this.data = data;
		mInflater = LayoutInflater.from(context); // 实例化
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CustomerannounceList.ContentBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) { // 首先判断convertView是否等于null，一般情况等于null
			holder = new ViewHolder();
			// Passing the parent with attachToRoot false applies the layout's root parameters and
			// leaves attaching the cell to the grid.
			convertView = mInflater.inflate(
					R.layout.work_administration_gridview_item_layout, parent,
					false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.lock = (TextView) convertView.findViewById(R.id.lock);
			holder.shoucan = (TextView) convertView.findViewById(R.id.shoucan);
			holder.fenxiang = (TextView) convertView.findViewById(R.id.fenxiang);
			holder.zhaopin = (TextView) convertView.findViewById(R.id.zhaopin);
			convertView.setTag(holder);
			// 为view设置标签
		} else {
			holder = (ViewHolder) convertView.getTag();
			// 取出holder
		}
		// 给holder控件赋值
		CustomerannounceList.ContentBean singleInfo = getItem(position);
		holder.name.setText(singleInfo.getJob_name());
		holder.lock.setText(singleInfo.getView_count());
		holder.shoucan.setText(singleInfo.getChat_count());
		holder.fenxiang.setText(singleInfo.getShare_count());
		// Status codes map 0 to pending review, 1 to recruiting, 2 to closed and 3 to rejected.
		// Any other code sets no text, so a recycled cell keeps the label of the job it showed
		// before.
		if (singleInfo.getJob_status().equals("0")) {
			holder.zhaopin.setText("待审核");
		}
		if (singleInfo.getJob_status().equals("1")) {
			holder.zhaopin.setText("招聘中");
		}
		if (singleInfo.getJob_status().equals("2")) {
			holder.zhaopin.setText("已关闭");
		}
		if (singleInfo.getJob_status().equals("3")) {
			holder.zhaopin.setText("未通过");
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView name; // 工作名称
		public TextView lock; // 浏览
		public TextView shoucan; // 收藏
		public TextView fenxiang; // 分享
		public TextView zhaopin; // 状态
	}
}
