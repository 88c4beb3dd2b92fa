/*
 * Adapter for a company's own photo grid, with an extra upload cell at the end and optional
 * multi-select checkboxes. getCount reports one more than the photo list, so positions below the
 * list size bind photos and the last position binds the upload cell. A
 * CompanyAlbumFavoitesItemClickLis built with the callback interface handles taps on the upload
 * cell. Checkbox state lives in a position-keyed map that callers change through
 * setItemisSelectedMap and removeSelected, and each of these refreshes the grid.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.interfaces.CompanyAlbumFavoitesItemClickLis;
import com.zenlazo.adroid.zenlazo.activity.interfaces.CompanyAlbumInterfaces;
import com.zenlazo.adroid.zenlazo.entity.CompanyPhotoList;

import java.util.HashMap;
import java.util.List;

/**
 * 我的相册小页面适配器
 */

public class CompanyAlbunPhotoGridviewAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private Context context;
	/**
	 * Visibility applied to every photo cell's checkbox; it is set once from the constructor flag
	 * and never changed afterwards.
	 */
	private int isCheckBoxVisiable=View.GONE;
	private List<CompanyPhotoList.ContentBean> data;
	/**
	 * Selection by position, where a missing key means unselected; the keys stop matching photos
	 * if the list changes order or size.
	 */
	private HashMap<Integer, Boolean> isSelectedMap;
	private CompanyAlbumInterfaces companyAlbumInterfaces;
	public CompanyAlbunPhotoGridviewAdapter(
			CompanyAlbumInterfaces companyAlbumInterfaces, Context context,
			List<CompanyPhotoList.ContentBean> data, boolean isCheckBoxVisiables) {
		this.companyAlbumInterfaces=companyAlbumInterfaces;
		this.context = context;
		this.data = data;
		mInflater = LayoutInflater.from(context); // 实例化
		isSelectedMap = new HashMap<Integer, Boolean>();
		if (isCheckBoxVisiables) {
			isCheckBoxVisiable = View.VISIBLE;
		} else {
			isCheckBoxVisiable = View.GONE;
		}
	}

	@Override
	public int getCount() {
		// For 3 photos the count is 4: positions 0 to 2 are photos and 3 is the upload cell. An
		// empty list still yields 1 cell.
		return data.size() + 1;
	}

	@Override
	public CompanyPhotoList.ContentBean getItem(int position) {
		// Valid only below data.size(); the upload position has no item, so asking for it throws.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CompanyAlbunPhotoGridviewAdapter.ViewHolder holder;
		if (convertView == null) { // 首先判断convertView是否等于null，一般情况等于null
			holder = new CompanyAlbunPhotoGridviewAdapter.ViewHolder();
			convertView = mInflater.inflate(R.layout.my_album_photo_item_layout,
					null);
			holder.album_photo_grid_item_name = (ImageView) convertView
					.findViewById(R.id.album_photo_grid_item_name);
			holder.cbContactMulti = (CheckBox) convertView
					.findViewById(R.id.cb_multi);

			convertView.setTag(holder);
			// 为view设置标签
		} else {
			holder = (ViewHolder) convertView.getTag();
			// 取出holder
		}
		// The last cell is the upload button. It passes the first photo, or null when the list is
		// empty.
		if (position == getCount() - 1) {
			// The upload cell hides the checkbox so a recycled photo cell does not leave it visible.
			holder.cbContactMulti.setVisibility(View.GONE);
			holder.album_photo_grid_item_name.setImageResource(R.mipmap.upload);
			holder.album_photo_grid_item_name.setOnClickListener(new CompanyAlbumFavoitesItemClickLis(companyAlbumInterfaces,position,holder.album_photo_grid_item_name,data.isEmpty() ? null : data.get(0)));
		} else {
			// 给holder控件赋值
			CompanyPhotoList.ContentBean singleInfo = getItem(position);
			holder.cbContactMulti.setVisibility(isCheckBoxVisiable);
			holder.cbContactMulti.setChecked(getisSelectedAt(position));
		
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片在下载期间显示的图片
					.showImageOnFail(R.mipmap.zenlazo_four) // 设置图片加载/解码失败时显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.bitmapConfig(Bitmap.Config.RGB_565)
					// 设置图片的解码类型//
					.build();

			// Clear any upload click listener left on a recycled cell.
			holder.album_photo_grid_item_name.setOnClickListener(null);
			// setOnClickListener makes the view clickable even when given null, so clickable is
			// reset here to let taps reach the grid's own item handling.
			holder.album_photo_grid_item_name.setClickable(false);
			ImageLoader.getInstance().displayImage(singleInfo.getThumb_url(),
					holder.album_photo_grid_item_name, options);
		}
		return convertView;
	}


	/*
	 * 获取Position对应item复选框的状态
	 */
	public boolean getisSelectedAt(int position) {
		if (isSelectedMap.get(position) != null) {
			// Checked against null first because unboxing a missing entry would throw.
			return isSelectedMap.get(position);

		}
		return false;
	}

	public void setItemisSelectedMap(int position, boolean isChecked) {
		isSelectedMap.put(position, isChecked);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live map rather than a copy; entries set to false stay in it, so callers must
	 * check each value.
	 */
	public HashMap<Integer, Boolean> getAllSelected() {
		return isSelectedMap;
	}

	/**
	 * Only a selected position is removed; either way the grid is refreshed.
	 */
	public void removeSelected(int position) {
		if (getisSelectedAt(position)) {
			isSelectedMap.remove(position);

		}
		notifyDataSetChanged();
	}

	
	static class ViewHolder {
		CheckBox cbContactMulti;
		private ImageView album_photo_grid_item_name;
	}
}
