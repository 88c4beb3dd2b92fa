/*
 * Adapter for the company search results grid: each cell shows a company logo, short name,
 * industry name and job count. Cells are recycled through a tagged holder. The shared ImageLoader
 * fetches the logo into a Yuanxing view, which displayImage accepts as an ImageView, with one
 * placeholder for both loading and failure.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.CompanySearch;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

/**
 * 公司搜索适配器
 * */

public class CompandSearchGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<CompanySearch.ContentBean> data;
	private LayoutInflater mInflater;

	public CompandSearchGridViewAdapter(Context context,
			List<CompanySearch.ContentBean> data) {
		this.context = context;
		this.data = data;
		mInflater = LayoutInflater.from(context); // 实例化
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CompanySearch.ContentBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) { // 首先判断convertView是否等于null，一般情况等于null
			holder = new ViewHolder();
			// Inflating against the parent without attaching keeps the cell layout's root size
			// parameters inside the grid.
			convertView = mInflater.inflate(
					R.layout.my_recruit_second_step_gv_item_layout,
					parent, false);
			holder.my_recruit_second_Logo =  (Yuanxing) convertView
					.findViewById(R.id.my_recruit_second_Logo);
			holder.my_recruit_second_CompandName = (TextView) convertView
					.findViewById(R.id.my_recruit_second_CompandName);
			holder.my_recruit_second_IndustryName = (TextView) convertView
					.findViewById(R.id.my_recruit_second_IndustryName);
			holder.my_recruit_second_JobCount = (TextView) convertView
					.findViewById(R.id.my_recruit_second_JobCount);
			convertView.setTag(holder);
			// 为view设置标签
		} else {
			holder = (ViewHolder) convertView.getTag();
			// 取出holder
		}
		// 给holder控件赋值
		CompanySearch.ContentBean singleInfo = getItem(position);
		// Rebuilt for each bind; memory and disk caching mean a logo scrolled back into view is
		// not downloaded again, and RGB_565 halves bitmap memory by dropping alpha.
		DisplayImageOptions pic = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.mipmap.zenlazo_four) // 设置图片加载/解码失败时显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型//
				.build();

		// Reloaded on every bind so a recycled cell never keeps the previous company's logo; the
		// placeholder covers it until the new one arrives.
		ImageLoader.getInstance().displayImage(singleInfo.getLogo(),
				holder.my_recruit_second_Logo, pic);
		holder.my_recruit_second_CompandName.setText(singleInfo
				.getShort_name());
		holder.my_recruit_second_IndustryName.setText(singleInfo
				.getIndustry_name());
		holder.my_recruit_second_JobCount.setText(singleInfo.getJob_count());
		return convertView;
	}

	/**
	 * Caches the four child views per inflated cell; the field types must match the layout because
	 * getView casts each lookup.
	 */
	static class ViewHolder {
		private Yuanxing my_recruit_second_Logo;
		private TextView my_recruit_second_CompandName;
		private TextView my_recruit_second_IndustryName;
		private TextView my_recruit_second_JobCount;
	}
}
