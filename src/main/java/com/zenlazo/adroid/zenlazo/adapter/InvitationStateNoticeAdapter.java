/*
 * Fills a ListView row for each invitation record in the supplied list. getView inflates a row
 * only when none is recycled, keeps its child views in a ViewHolder stored as the view tag, and on
 * every call rebinds the avatar, name, gender icon and text fields from the record at that
 * position. Avatars load asynchronously through the shared ImageLoader singleton, with one
 * placeholder image for both loading and failure.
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
import com.zenlazo.adroid.zenlazo.entity.CustomerInviteList;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

public class InvitationStateNoticeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list, held by reference and read directly by getCount and getItem, so it must not be
     * null, and the caller must notify the adapter after changing it.
     */
    private List<CustomerInviteList.ContentBean> data;
    private LayoutInflater mInflater;

    public InvitationStateNoticeAdapter(Context context, List<CustomerInviteList.ContentBean> data) {
        this.context = context;
        this.data = data;
        // The inflater is created once here so getView does not look it up on every row.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomerInviteList.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot and not the record when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled, so every field below is set on each call; any field left unset would
        // keep the value from the row the view last showed.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing parent with attachToRoot false lets the row's layout params be built for the
            // list while leaving attachment to the ListView.
            convertView = mInflater.inflate(R.layout.invitation_state_notice_item_layout, parent, false);
            viewHolder.invitation_state_notice_log = (Yuanxing) convertView.findViewById(R.id.invitation_state_notice_log);
            viewHolder.invitation_state_notice_OccupationType = (TextView) convertView.findViewById(R.id.invitation_state_notice_OccupationType);
            viewHolder.invitation_state_notice_gender = (ImageView) convertView.findViewById(R.id.invitation_state_notice_gender);
            viewHolder.invitation_state_notice_catName = (TextView) convertView.findViewById(R.id.invitation_state_notice_catName);
            viewHolder.invitation_state_notice_cityName = (TextView) convertView.findViewById(R.id.invitation_state_notice_cityName);
            viewHolder.invitation_state_notice_experName = (TextView) convertView.findViewById(R.id.invitation_state_notice_experName);
            viewHolder.invitation_state_notice_degreeName = (TextView) convertView.findViewById(R.id.invitation_state_notice_degreeName);
            viewHolder.invitation_state_notice_jobName = (TextView) convertView.findViewById(R.id.invitation_state_notice_jobName);
            viewHolder.invitation_state_notice_Time = (TextView) convertView.findViewById(R.id.invitation_state_notice_Time);
            viewHolder.invitation_state_notice_statusName = (TextView) convertView.findViewById(R.id.invitation_state_notice_statusName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Throws IndexOutOfBoundsException if position is outside the current list.
        CustomerInviteList.ContentBean contentBean = getItem(position);
        // Built again on every bind with the same settings: RGB_565 stores two bytes per pixel
        // instead of four, halving cached bitmap memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)    //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.zenlazo_four)  //设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SDCard中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // ImageLoader must have been initialized before any row binds, otherwise displayImage
        // throws.
        ImageLoader.getInstance().displayImage(contentBean.getAvatar(), viewHolder.invitation_state_notice_log, options);
        // The user name goes into the view with the OccupationType id.
        viewHolder.invitation_state_notice_OccupationType.setText(contentBean.getUser_name());
        // getSex must not be null here, or equals throws; any value other than "1" or "2" clears
        // the gender icon.
        if (contentBean.getSex().equals("1")) {
            viewHolder.invitation_state_notice_gender.setImageResource(R.mipmap.boy);
        } else if (contentBean.getSex().equals("2")) {
            viewHolder.invitation_state_notice_gender.setImageResource(R.mipmap.girl);
        } else {
            // Clearing the drawable stops a recycled row from keeping the previous record's gender
            // icon.
            viewHolder.invitation_state_notice_gender.setImageDrawable(null);
        }
        viewHolder.invitation_state_notice_catName.setText(contentBean.getCat_name());
        viewHolder.invitation_state_notice_cityName.setText(contentBean.getCity_name());
        viewHolder.invitation_state_notice_experName.setText(contentBean.getExper_name());
        viewHolder.invitation_state_notice_degreeName.setText(contentBean.getDegree_name());
        viewHolder.invitation_state_notice_jobName.setText(contentBean.getJob_name());
        // invite_time is shown exactly as received, with no formatting.
        viewHolder.invitation_state_notice_Time.setText(contentBean.getInvite_time());
        viewHolder.invitation_state_notice_statusName.setText(contentBean.getStatus_name());

        return convertView;
    }


    /**
     * Static, so it holds no reference to the adapter; one instance exists per inflated row and
     * travels with it through setTag.
     */
    static class ViewHolder {
        public Yuanxing invitation_state_notice_log;
        public TextView invitation_state_notice_OccupationType;
        public ImageView invitation_state_notice_gender;
        public TextView invitation_state_notice_catName;
        public TextView invitation_state_notice_cityName;
        public TextView invitation_state_notice_experName;
        public TextView invitation_state_notice_degreeName;
        public TextView invitation_state_notice_jobName;
        public TextView invitation_state_notice_Time;
        public TextView invitation_state_notice_statusName;

    }
}
