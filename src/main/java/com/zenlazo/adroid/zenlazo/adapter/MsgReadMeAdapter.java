/*
 * Supplies list rows for entries of a viewer list, each row showing an avatar, an auth badge, a
 * name, a short name, industry, type, size and a time. The constructor keeps the caller's list and
 * builds an inflater; getCount, getItem and getView read that list on every call. getView inflates
 * and looks up child views only for new rows and keeps them in a ViewHolder stored as the row tag.
 * Each bind loads the avatar through the shared ImageLoader, sets the badge visibility from the
 * auth flag and rewrites every text, so a recycled row never keeps an earlier entry's content.
 * Rows carry no click handling here.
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
import com.zenlazo.adroid.zenlazo.entity.UserViewerList;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

public class MsgReadMeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Positions index directly into this list, whose size sets the row count; it must not be null.
     */
    private List<UserViewerList.ContentBean> data;



    public MsgReadMeAdapter(Context context, List<UserViewerList.ContentBean> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Created once in the constructor and reused for every inflated row.
     */
    private LayoutInflater mInflater;


    public int getCount() {
        return data.size();
    }

    public UserViewerList.ContentBean getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view = null;
        // With nothing to recycle, the layout is inflated with attachToRoot false, since the list
        // view adds the row, and each child view is looked up once.
        if (convertView == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.msg_read_me_item_layout, parent, false);

            //头像
            holder.me_msg_read_avatar = (Yuanxing) view.findViewById(R.id.me_msg_read_avatar);
            //是否认证
            holder.me_msg_read_vip = (ImageView) view.findViewById(R.id.me_msg_read_vip);
            //名字
            holder.me_msg_read_userName = (TextView) view.findViewById(R.id.me_msg_read_userName);
            //简称
            holder.me_msg_read_shoreName = (TextView) view.findViewById(R.id.me_msg_read_shoreName);
            //行业
            holder.me_msg_read_industryName = (TextView) view.findViewById(R.id.me_msg_read_industryName);
            //类型
            holder.me_msg_read_typeName = (TextView) view.findViewById(R.id.me_msg_read_typeName);
            //大小
            holder.me_msg_read_sizeName = (TextView) view.findViewById(R.id.me_msg_read_sizeName);
            //刷新时间
            holder.me_msg_read_createName = (TextView) view.findViewById(R.id.me_msg_read_createName);


            // The tag keeps the holder so later binds of this row skip the lookups.
            view.setTag(holder);
        }else {
            view = convertView;
            // A recycled row still shows the previous entry's avatar, badge and text until they
            // are reset below.
            holder = (ViewHolder) view.getTag();

        }
        // Entry for this position; every field of the row is bound from it.
        final UserViewerList.ContentBean contentBean = getItem(position);

        //加载头像
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // zenlazo_four shows while the avatar loads and if it fails, results are cached in memory
        // and on disk, and RGB_565 keeps two bytes per pixel instead of four.
        ImageLoader.getInstance().displayImage(contentBean.getAvatar(), holder.me_msg_read_avatar, options);

        //是否认证
        if (!contentBean.getIs_auth().equals("1")){
            //不显示
            holder.me_msg_read_vip.setVisibility(View.GONE);
        }
        // Only "1" shows the icon; any other value hides it, and null throws.
        if (contentBean.getIs_auth().equals("1")){

            //显示
            holder.me_msg_read_vip.setVisibility(View.VISIBLE);

        }

        //名字
        holder.me_msg_read_userName.setText(contentBean.getUser_name());
        //简称
        holder.me_msg_read_shoreName.setText(contentBean.getShort_name());
        //行业
        holder.me_msg_read_industryName.setText(contentBean.getIndustry_name());
        //类型
        holder.me_msg_read_typeName.setText(contentBean.getType_name());
        //规模
        holder.me_msg_read_sizeName.setText(contentBean.getSize_name());
        //刷新时间
        holder.me_msg_read_createName.setText(contentBean.getCreate_time());

        // Returns the new or recycled row, now bound to this position.
        return view;
    }

    /**
     * Holds one row's child views; one holder is made per inflated row and kept as its tag.
     */
    static class ViewHolder {
        //头像
        public Yuanxing me_msg_read_avatar;
        //是否认证
        public ImageView me_msg_read_vip;
        //名字
        public TextView  me_msg_read_userName;
        //简称
        public TextView me_msg_read_shoreName;
        //行业
        public TextView me_msg_read_industryName;
        //类型
        public TextView me_msg_read_typeName;
        //大小
        public TextView me_msg_read_sizeName;
        //刷新时间
        public TextView me_msg_read_createName;
    }
}
