/*
 * Fills a list view with one row per recent chat contact, showing a logo, full and short names,
 * industry, type, size, the last message and its time. The constructor keeps the caller's list and
 * builds an inflater; getCount, getItem and getView read that list on every call. getView inflates
 * the layout only for new rows and keeps their child views in a ViewHolder set as the row tag. On
 * every bind it resets visibility and text for the entry at that position, so a recycled row never
 * keeps an earlier entry's state. The logo comes through the shared ImageLoader instance, with a
 * placeholder while loading and on failure.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.entity.UserChatList;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

/*** 最近联系公司的消息*/


public class MsgLateContactCompanyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows map one to one onto this list by position; it must not be null.
     */
    private List<UserChatList.ContentBean> data;


    /**
     * Condstruct
     *
     * @param context
     */
    public MsgLateContactCompanyAdapter(Context context, List<UserChatList.ContentBean> data) {

        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }


    /**
     * Created in the constructor from the context and reused for every inflated row.
     */
    private LayoutInflater mInflater;

    public int getCount() {
        return data.size();
    }

    public UserChatList.ContentBean getItem(int position) {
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

        // No recycled row is on offer, so the layout is inflated with attachToRoot false and each
        // child view is looked up once for this row.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.customer_msg_communcate_personnel_item_layout, parent, false);

            //头像
            holder.customer_msg_personnel_avatar = (Yuanxing) view.findViewById(R.id.customer_msg_personnel_avatar);
            //公司全称
            holder.customer_msg_personnel_userName = (TextView) view.findViewById(R.id.customer_msg_personnel_userName);
            //公司行业
            holder.customer_msg_personnel_catName = (TextView) view.findViewById(R.id.customer_msg_personnel_catName);
            //公司性质
            holder.customer_msg_personnel_cityName = (TextView) view.findViewById(R.id.customer_msg_personnel_cityName);
            //公司规模
            holder.customer_msg_personnel_experName = (TextView) view.findViewById(R.id.customer_msg_personnel_experName);
            // This view is looked up but hidden on every bind below, so it never shows data in
            // this list.
            holder.customer_msg_personnel_degreeName = (TextView) view.findViewById(R.id.customer_msg_personnel_degreeName);
            //公司最后一条消息
            holder.customer_msg_personnel_lastMessage = (TextView) view.findViewById(R.id.customer_msg_personnel_lastMessage);
            //最后一条聊天时间
            holder.customer_msg_personnel_lastTime = (TextView) view.findViewById(R.id.customer_msg_personnel_lastTime);
            // Of these three divider views only view3 is touched in getView, where it is hidden.
            holder.view1 = view.findViewById(R.id.view1);
            holder.view2 = view.findViewById(R.id.view2);
            holder.view3 = view.findViewById(R.id.view3);


            //公域对话列表的名字
            holder.customer_msg_personnel = (TextView) view.findViewById(R.id.customer_msg_personnel);
            holder.customer_msg_personnel_shortName = (TextView) view.findViewById(R.id.customer_msg_personnel_shortName);

            // Notice area whose visibility follows whether the entry has a user name.
            holder.invitation_state_notice_rl = (RelativeLayout) view.findViewById(R.id.invitation_state_notice_rl);


            view.setTag(holder);
        } else {

            view = convertView;
            // A recycled row still carries the last entry's image, text and visibility until they
            // are reset below.
            holder = (ViewHolder) view.getTag();
        }
        final UserChatList.ContentBean contentBean = getItem(position);

        // An empty user name hides the notice area and any other name shows it again, so a
        // recycled row matches its current entry; a null name would throw.
        if(contentBean.getUser_name().equals("")){
            holder.invitation_state_notice_rl.setVisibility(View.GONE);

        } else {
            holder.invitation_state_notice_rl.setVisibility(View.VISIBLE);
        }

        // Both views are forced visible on each bind, whatever state the row arrived in.
        holder.customer_msg_personnel.setVisibility(View.VISIBLE);
        holder.customer_msg_personnel_shortName.setVisibility(View.VISIBLE);

        //获取公司的头像
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The options are rebuilt per bind; zenlazo_four shows while the logo loads and if it
        // fails, results are cached in memory and on disk, and RGB_565 stores two bytes per pixel
        // instead of four.
        ImageLoader.getInstance().displayImage(contentBean.getLogo(), holder.customer_msg_personnel_avatar, options);


        //获取公司的全称
        holder.customer_msg_personnel_userName.setText(contentBean.getUser_name());

        //公司简称
        holder.customer_msg_personnel_shortName.setText(contentBean.getShort_name());
        //获取公司的行业
        holder.customer_msg_personnel_catName.setText(contentBean.getIndustry_name());
        //获取公司的性质
        holder.customer_msg_personnel_cityName.setText(contentBean.getType_name());
        //获取公司的规模
        holder.customer_msg_personnel_experName.setText(contentBean.getSize_name());
        // The third divider and the degree view are hidden on every bind, so no row ever shows a
        // degree line.
        holder.view3.setVisibility(view.GONE);
        holder.customer_msg_personnel_degreeName.setVisibility(view.GONE);
        //公司最后一条消息
        holder.customer_msg_personnel_lastMessage.setText(contentBean.getLast_message());
        //公司最后一条聊天时间
        holder.customer_msg_personnel_lastTime.setText(contentBean.getLast_time());
        // Returns the new or recycled row, now bound to this position.
        return view;
    }



    /**
     * Holds one row's child views; one holder is made per inflated row and kept as its tag.
     */
    static class ViewHolder {

        /**
         * 公司头像
         */
        public Yuanxing customer_msg_personnel_avatar;
        /**
         * 公司全称
         */
        public TextView customer_msg_personnel_userName;
        /**
         * 公司行业
         */
        public TextView customer_msg_personnel_catName;
        /**
         * 公司性质
         */
        public TextView customer_msg_personnel_cityName;
        /**
         * 公司规模
         */
        public TextView customer_msg_personnel_experName;
        /**
         * Looked up and hidden in getView but never given text.
         */
        public TextView customer_msg_personnel_degreeName;
        /**
         * 最后一条聊天信息
         */
        public TextView customer_msg_personnel_lastMessage;
        /**
         * 最后一条聊天时间
         */
        public TextView customer_msg_personnel_lastTime;
        //公域用户头像的名字
        public TextView customer_msg_personnel;
        //公域用户头像的缩写字母
        public TextView customer_msg_personnel_shortName;

        private RelativeLayout invitation_state_notice_rl;

        //灰色线条的分界
        public View view1;
        public View view2;
        public View view3;

    }
}
