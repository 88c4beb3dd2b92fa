/*
 * Adapter for the photos inside one album: each cell is a single image whose thumbnail URL the
 * shared ImageLoader loads into a recycled image view. The holder is stored as the view tag when a
 * cell is inflated and read back when the grid passes in a recycled cell.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.AlbunPhotoList.ContentBean;

import java.util.List;

/**
 * 相册列表页面适配器
 */

public class AlbunPhotoListAdapter extends BaseAdapter{
    private LayoutInflater mInflater=null;
    private Context context;
    /**
     * List held by reference; getCount reads its size on each call, so the grid picks up changes
     * after notifyDataSetChanged.
     */
    private List<ContentBean> data;
    public AlbunPhotoListAdapter(Context context,List<ContentBean> data) {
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
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlbunPhotoListAdapter.ViewHolder holder;
        if(convertView==null) {     //首先判断convertView是否等于null，一般情况等于null
        	holder = new AlbunPhotoListAdapter.ViewHolder();
            convertView=mInflater.inflate(R.layout.album_photo_list_item_layout, null);
            holder.album_photo_list_item_name =(ImageView) convertView.findViewById(R.id.album_photo_list_item_name);
            convertView.setTag(holder);
            //为view设置标签
        }else{
            holder= (ViewHolder) convertView.getTag();
            //取出holder
        }
        //给holder控件赋值
        ContentBean singleInfo=getItem(position);
  
        //下载初始化
        DisplayImageOptions picOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)    //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)      //设置下载的图片是否缓存在SD卡中
                .showImageOnLoading(R.mipmap.zenlazo_four) // 设置图片在下载期间显示的图片
          		.showImageOnFail(R.mipmap.zenlazo_four) // 设置图片加载/解码失败时显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)    //设置图片的解码类型//
                .build();
 // The loader ties each request to its view, so a recycled cell ends up with this position's
 // thumbnail. The placeholder fills the cell until the image arrives, or stays if loading fails.
 ImageLoader.getInstance().displayImage(singleInfo.getV_thumb_url(), holder.album_photo_list_item_name,picOptions);
    
        return convertView;
    }
    /**
     * Holds the one image view, found once per inflated cell.
     */
    static class ViewHolder{
   
        private ImageView album_photo_list_item_name;
    }
}
