/*
 * Shows album photos in a grid plus one trailing upload cell: the count is the photo count plus
 * one, and the last position is always the upload button. Photo cells can show a checkbox whose
 * visibility is fixed by showCB at construction, and whose checked state comes from isSelectedMap,
 * keyed by position. Callers change selection through setItemisSelectedMap and removeSelected,
 * which both refresh the grid, and they read the selection through getAllSelected. A tap on the
 * upload cell goes to MyAlbumFavoitesItemClickLis together with the MyAlbumInterfaces callback.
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
import com.zenlazo.adroid.zenlazo.activity.interfaces.MyAlbumFavoitesItemClickLis;
import com.zenlazo.adroid.zenlazo.activity.interfaces.MyAlbumInterfaces;
import com.zenlazo.adroid.zenlazo.entity.MyAlbunPhotoGridView;

import java.util.HashMap;
import java.util.List;

/**
 * 相册图片网格适配器,最后一格为上传按钮
 */
public class MyAlbunPhotoGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<MyAlbunPhotoGridView.ContentBean> data;
    private LayoutInflater mInflater = null;
    private MyAlbumInterfaces myAlbumInterfaces;
    /**
     * GONE removes the checkbox from the layout, whereas INVISIBLE would keep its space.
     */
    private int isCheckBoxVisiable = View.GONE;//checkBox是否显示标志位  gone 不占位置     invisible占位置
    /**
     * Keys are adapter positions, not photo ids, and a missing key means not selected.
     */
    private HashMap<Integer,Boolean> isSelectedMap;
    public MyAlbunPhotoGridviewAdapter(MyAlbumInterfaces myAlbumInterfaces,Context context,List<MyAlbunPhotoGridView.ContentBean> data,boolean showCB) {
        this.myAlbumInterfaces = myAlbumInterfaces;
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
        isSelectedMap = new HashMap<Integer, Boolean>();
        //whether visible checkbox
        if(showCB){
            isCheckBoxVisiable = View.VISIBLE;
        }else{
            isCheckBoxVisiable = View.GONE;
        }
    }

    @Override
    public int getCount() {
        // The extra cell is the upload button, so an empty list still yields one cell, at position
        // 0.
        return data.size()+1;
    }

    @Override
    public MyAlbunPhotoGridView.ContentBean getItem(int position) {
        // Valid only for positions below data.size(); getView never calls it for the last, upload
        // position.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.my_album_photo_item_layout, null);
            holder.album_photo_grid_item_name = (ImageView) convertView.findViewById(R.id.album_photo_grid_item_name);
            holder.cbContactMulti = (CheckBox) convertView.findViewById(R.id.cb_multi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: with 3 photos getCount returns 4, so position 3 becomes the upload cell and
        // positions 0 to 2 show photos.
        if(position==getCount()-1){
            holder.album_photo_grid_item_name.setImageResource(R.mipmap.upload);
            // The listener gets the first photo bean, or null when there are no photos, because
            // data.get(0) would throw on an empty list.
            holder.album_photo_grid_item_name.setOnClickListener(new MyAlbumFavoitesItemClickLis(myAlbumInterfaces,position,holder.album_photo_grid_item_name,data.isEmpty() ? null : data.get(0)));
            // The upload cell never shows a checkbox, whatever the selection mode is.
            holder.cbContactMulti.setVisibility(View.GONE);
        }else {
            MyAlbunPhotoGridView.ContentBean bean = getItem(position);
            // A recycled cell may still carry the upload listener. setOnClickListener also marks
            // the view clickable, so setClickable(false) follows to let taps on photo cells reach
            // the grid's own item handling.
            holder.album_photo_grid_item_name.setOnClickListener(null);
            holder.album_photo_grid_item_name.setClickable(false);
            //if is multi-select mode show checkbox
            holder.cbContactMulti.setVisibility(isCheckBoxVisiable);
            // A recycled checkbox keeps its old checked state, so the state is restored from the
            // map on every bind.
            holder.cbContactMulti.setChecked(getisSelectedAt(position));
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.zenlazo_four)        // 加载中的小图片.
                    .showImageOnFail(R.mipmap.zenlazo_four)  // 加载失败显示的小图片
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(bean.getV_thumb_url(),holder.album_photo_grid_item_name,options);
        }
        return convertView;
    }

    /**
     * Checks for null before unboxing, because positions never set return null from the map.
     */
    public boolean getisSelectedAt(int position){
        if(isSelectedMap.get(position)!=null) {
            return isSelectedMap.get(position);
        }else{
            return false;
        }
    }
    /**
     * Stores the flag for this position, then redraws the whole grid so the checkbox reflects it.
     */
    public void setItemisSelectedMap(int position,boolean isChecked){
        isSelectedMap.put(position,isChecked);
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own map, so changes made by the caller also change what the cells
     * show.
     */
    public HashMap<Integer,Boolean> getAllSelected(){
        return isSelectedMap;
    }
    /**
     * Removes the entry only when it is currently true; entries stored as false stay in the map,
     * which reads the same as absent.
     */
    public void removeSelected(int position){
        if(getisSelectedAt(position)){
            isSelectedMap.remove(position);
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        private ImageView album_photo_grid_item_name;
        CheckBox cbContactMulti;
    }
}
