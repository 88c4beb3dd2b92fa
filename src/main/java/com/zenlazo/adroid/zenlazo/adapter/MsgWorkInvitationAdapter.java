/*
 * Binds a list of UserInviteList.ContentBean work invitations to rows inflated from
 * msg_resume_state_item_layout, and reuses inflated rows through a ViewHolder kept as each row's
 * tag. Each row shows the logo loaded through the shared ImageLoader, plus the job name, city,
 * short company name, salary, invite time and status text. Tapping a row opens
 * MsgPositionDetailsActivity and passes that row's invite id in the "inviteId" extra. The adapter
 * keeps the list reference it was given, so a change to that list shows only after the caller
 * notifies the adapter.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zenlazo.adroid.zenlazo.activity.MsgPositionDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.UserInviteList;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

/**
 * 消息--工作邀请列表
 */
public class MsgWorkInvitationAdapter extends BaseAdapter{
    /**
     * Used both to build the inflater and to start the details activity on a tap.
     */
    private Context context;
    private List<UserInviteList.ContentBean> data;
    private LayoutInflater mInflater;
    public MsgWorkInvitationAdapter(Context context, List<UserInviteList.ContentBean> data) {
        this.context = context; //上下文
        this.data = data; //数据源
        // The inflater is created once here and reused for every row that has to be inflated.
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserInviteList.ContentBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the layout's own params be resolved
            // against the list, while ListView attaches the row itself.
            convertView = mInflater.inflate(R.layout.msg_resume_state_item_layout,parent,false);

            holder.msg_resume_log = (Yuanxing) convertView.findViewById(R.id.msg_resume_log);//头像
            holder.msg_resume_item_OccupationType = (TextView) convertView.findViewById(R.id.msg_resume_item_OccupationType);//岗位类型
            holder.msg_resume_item_Address = (TextView) convertView.findViewById(R.id.msg_resume_item_Address);//地址
            holder.msg_resume_item_CompanyName = (TextView) convertView.findViewById(R.id.msg_resume_item_CompanyName);//公司名称
            holder.msg_resume_item_Money = (TextView) convertView.findViewById(R.id.msg_resume_item_Money);//月工资
            holder.msg_resume_Time = (TextView) convertView.findViewById(R.id.msg_resume_Time);//邀请时间
            holder.msg_resume_toudi = (TextView) convertView.findViewById(R.id.msg_resume_toudi);//邀请状态
            holder.msg_resume_state_rl = (RelativeLayout) convertView.findViewById(R.id.msg_resume_state_rl);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups
            // below.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures this row's bean and not whatever the
        // recycled view showed before.
        final UserInviteList.ContentBean contentBean = getItem(position);
        // The options are rebuilt on every bind. Loading and failure both show zenlazo_four, and
        // RGB_565 stores two bytes per pixel with no alpha channel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)        // 加载中的小图片.
                .showImageOnFail(R.mipmap.zenlazo_four)  // 加载失败显示的小图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // A recycled row is pointed at the new logo URL here, so it shows the placeholder until
        // this item's logo arrives.
        ImageLoader.getInstance().displayImage(contentBean.getLogo(),holder.msg_resume_log,options);
        holder.msg_resume_item_OccupationType.setText(contentBean.getJob_name());
        holder.msg_resume_item_Address.setText(contentBean.getCity_name());
        holder.msg_resume_item_CompanyName.setText(contentBean.getShort_name());
        holder.msg_resume_item_Money.setText(contentBean.getSalary_name());
        holder.msg_resume_Time.setText(contentBean.getInvite_time());
        holder.msg_resume_toudi.setText(contentBean.getStatus_name());
        // A fresh listener is set on every bind and replaces the one from the row's previous item,
        // so a tap always opens the invite that is currently shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context,MsgPositionDetailsActivity.class);
                intent.putExtra("inviteId",contentBean.getInvite_id());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Holds the child views that are looked up once for each inflated row.
     */
    static class ViewHolder {
        public Yuanxing msg_resume_log;//头像
        public TextView msg_resume_item_OccupationType;//岗位类型
        public TextView msg_resume_item_Address;//地址
        public TextView msg_resume_item_CompanyName;//公司名称
        public TextView msg_resume_item_Money;//月工资
        public TextView msg_resume_Time;//邀请时间
        public TextView msg_resume_toudi;//邀请状态
        public RelativeLayout msg_resume_state_rl;
        public View msg_resume_state_view;
    }
}
