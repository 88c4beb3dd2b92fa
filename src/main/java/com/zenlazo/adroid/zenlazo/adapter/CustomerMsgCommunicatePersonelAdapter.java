/*
 * Fills a ListView with chat contacts, one row for each entry in data. Each row shows a round
 * avatar loaded by Universal Image Loader, the user name, the category, city, exper and degree
 * names, and the last message with its time. Rows are reused through convertView. A ViewHolder is
 * stored as the view's tag, so findViewById runs only when a row is first inflated.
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
import com.zenlazo.adroid.zenlazo.entity.CustomerChatList;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

/**
 * Describe:新的交流人员列表页
 */

public class CustomerMsgCommunicatePersonelAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so changes to the caller's list appear only after notifyDataSetChanged.
     */
    private List<CustomerChatList.ContentBean> data;
    private LayoutInflater mInflater;

    public CustomerMsgCommunicatePersonelAdapter(Context context, List<CustomerChatList.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CustomerChatList.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing parent with attachToRoot false keeps the row layout's own width and height
            // without adding the row to the list.
            convertView = mInflater.inflate(R.layout.customer_msg_communcate_personnel_item_layout, parent, false);
            viewHolder.customer_msg_personnel_avatar = (Yuanxing) convertView.findViewById(R.id.customer_msg_personnel_avatar);
            viewHolder.customer_msg_personnel_userName = (TextView) convertView.findViewById(R.id.customer_msg_personnel_userName);
            viewHolder.customer_msg_personnel_catName = (TextView) convertView.findViewById(R.id.customer_msg_personnel_catName);
            viewHolder.customer_msg_personnel_cityName = (TextView) convertView.findViewById(R.id.customer_msg_personnel_cityName);
            viewHolder.customer_msg_personnel_experName = (TextView) convertView.findViewById(R.id.customer_msg_personnel_experName);
            viewHolder.customer_msg_personnel_degreeName = (TextView) convertView.findViewById(R.id.customer_msg_personnel_degreeName);
            viewHolder.customer_msg_personnel_lastMessage = (TextView) convertView.findViewById(R.id.customer_msg_personnel_lastMessage);
            viewHolder.customer_msg_personnel_lastTime = (TextView) convertView.findViewById(R.id.customer_msg_personnel_lastTime);
            convertView.setTag(viewHolder);
        } else {
            // A reused row already carries its ViewHolder as its tag, so no view lookup runs
            // again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CustomerChatList.ContentBean list = getItem(position);
        // The options are rebuilt on every getView call. One placeholder image covers loading, an
        // empty or null avatar URL, and a failed load. Both caches are on, so a row scrolled back
        // into view can reuse the bitmap.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageForEmptyUri(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The avatar view may be recycled from another row, so this call rebinds it to the current
        // entry's URL on every call.
        ImageLoader.getInstance().displayImage(list.getAvatar(), viewHolder.customer_msg_personnel_avatar, options);
        // Every text field is set on each call, so a reused row never keeps text from its previous
        // entry.
        viewHolder.customer_msg_personnel_userName.setText(list.getUser_name());
        viewHolder.customer_msg_personnel_catName.setText(list.getCat_name());
        viewHolder.customer_msg_personnel_cityName.setText(list.getCity_name());
        viewHolder.customer_msg_personnel_experName.setText(list.getExper_name());
        viewHolder.customer_msg_personnel_degreeName.setText(list.getDegree_name());
        viewHolder.customer_msg_personnel_lastMessage.setText(list.getLast_message());
        viewHolder.customer_msg_personnel_lastTime.setText(list.getLast_time());
        return convertView;
    }

    /**
     * Holds one row's views, found once per inflated row and reached afterwards through the view
     * tag.
     */
    static class ViewHolder {
        public Yuanxing customer_msg_personnel_avatar;
        public TextView customer_msg_personnel_userName;
        public TextView customer_msg_personnel_catName;
        public TextView customer_msg_personnel_cityName;
        public TextView customer_msg_personnel_experName;
        public TextView customer_msg_personnel_degreeName;
        public TextView customer_msg_personnel_lastMessage;
        public TextView customer_msg_personnel_lastTime;
    }
}
