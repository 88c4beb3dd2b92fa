/*
 * Adapter for the album cover grid: each cell shows an album's cover thumbnail, its photo count
 * and its name over a faint overlay. Cells are recycled through a tagged holder. The shared
 * ImageLoader fetches the thumbnail asynchronously and caches it in memory and on disk, showing
 * the same placeholder image while loading and on failure.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.AlbunPhoto;
import com.zenlazo.adroid.zenlazo.entity.AlbunPhoto.ContentBean;

import java.util.List;

/**
 * 相册封面页面适配器
 */

public class AlbunPhotoAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private Context context;
	private List<AlbunPhoto.ContentBean> data;

	public AlbunPhotoAdapter(Context context, List<ContentBean> data) {
		this.context = context;
		this.data = data;
		mInflater = LayoutInflater.from(context); // 实例化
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AlbunPhotoAdapter.ViewHolder holder;
		if (convertView == null) { // 首先判断convertView是否等于null，一般情况等于null
			holder = new AlbunPhotoAdapter.ViewHolder();
			convertView = mInflater.inflate(R.layout.album_photo_item_layout,
					null);
			holder.album_photo_img = (ImageView) convertView
					.findViewById(R.id.album_photo_img);
			holder.photo_number = (TextView) convertView
					.findViewById(R.id.photo_number);
			holder.album_photo_Name = (TextView) convertView
					.findViewById(R.id.album_photo_Name);
			holder.album_photo_view = convertView
					.findViewById(R.id.album_photo_view);
			convertView.setTag(holder);
			// 为view设置标签
		} else {
			holder = (ViewHolder) convertView.getTag();
			// 取出holder
		}
		// 给holder控件赋值
		ContentBean singleInfo = getItem(position);
		// The options are rebuilt on every bind; RGB_565 uses two bytes per pixel instead of four,
		// halving bitmap memory at the cost of alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.mipmap.zenlazo_four) // 设置图片加载/解码失败时显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片的解码类型//
				.build();

		// The thumbnail URL comes from the album's cover object, so every entry needs a cover for
		// this call to work.
		ImageLoader.getInstance().displayImage(
				singleInfo.getCover().getV_thumb_url(), holder.album_photo_img,
				options);
		holder.photo_number.setText(singleInfo.getPhoto_count());
		holder.album_photo_Name.setText(singleInfo.getAlbum_name());
		// Alpha runs from 0 to 255, so 40 leaves the overlay background at about 16 percent
		// opacity; it is reapplied on each bind.
		holder.album_photo_view.getBackground().setAlpha(40);
		return convertView;
	}

	/**
	 * Holds the four child views, found once at inflation, so rebinding avoids repeated
	 * findViewById lookups.
	 */
	static class ViewHolder {

		private ImageView album_photo_img;
		private TextView photo_number;
		private TextView album_photo_Name;
		private View album_photo_view;
	}
}
