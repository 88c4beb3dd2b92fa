/*
 * Binds a list of résumé submissions to rows showing a company logo, job name, city, short company
 * name, salary, send time and status name. The constructor keeps the caller's list and builds an
 * inflater; getCount, getItem and getView read that list on every call. getView inflates the
 * layout only when no row is offered for reuse, keeps the child views in a ViewHolder stored as
 * the row tag, then loads the logo through the shared ImageLoader and rewrites each text for the
 * entry at that position. Rows get no click handling here.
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
import com.zenlazo.adroid.zenlazo.entity.MsgResumeState;
import com.zenlazo.adroid.zenlazo.view.Yuanxing;

import java.util.List;

/**
 * MsgResumeState Adapter
 */
public class MsgResumeStateAdapter extends BaseAdapter {


    private Context context;
    /**
     * Positions index straight into this list, and its size sets the row count; it must not be
     * null.
     */
    private List<MsgResumeState.ContentBean> data;

    /**
     * Condstruct
     *
     * @param context
     */
    public MsgResumeStateAdapter(Context context, List<MsgResumeState.ContentBean> data) {

        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }


    /**
     * Created in the constructor and shared by every inflated row.
     */
    private LayoutInflater mInflater;

    public int getCount() {
        return data.size();
    }

    public MsgResumeState.ContentBean getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id, so ids change when entries ahead of a row are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view = null;

        // A null convertView means a new row: the layout is inflated with attachToRoot false,
        // since the list view adds it, and each child is looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.msg_resume_state_item_layout, parent, false);

            //公司的logo
            holder.msg_resume_log = (Yuanxing) view.findViewById(R.id.msg_resume_log);

            //公司的职位
            holder.msg_resume_item_OccupationType = (TextView) view.findViewById(R.id.msg_resume_item_OccupationType);

            //公司的地址
            holder.msg_resume_item_Address = (TextView) view.findViewById(R.id.msg_resume_item_Address);

            //公司的名称
            holder.msg_resume_item_CompanyName = (TextView) view.findViewById(R.id.msg_resume_item_CompanyName);

            //公司的薪资范围
            holder.msg_resume_item_Money = (TextView) view.findViewById(R.id.msg_resume_item_Money);

            //投递时间
            holder.msg_resume_Time = (TextView) view.findViewById(R.id.msg_resume_Time);

            //投递状态
            holder.msg_resume_toudi = (TextView) view.findViewById(R.id.msg_resume_toudi);


            // Stored in the holder but not touched during binding.
            holder.msg_resume_state_rl = (RelativeLayout)view.findViewById(R.id.msg_resume_state_rl);


            // Keeping the holder as the tag lets recycled rows skip the findViewById calls.
            view.setTag(holder);
        } else {

            view = convertView;
            // A recycled row still shows the previous entry's logo and text until each is set
            // again below.
            holder = (ViewHolder) view.getTag();
        }
        // Entry for this position; all seven displayed values come from it.
        final MsgResumeState.ContentBean contentBean = getItem(position);


        //显示图片
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // zenlazo_four shows while the logo loads and if it fails, results are cached in memory
        // and on disk, and RGB_565 stores two bytes per pixel instead of four.
        ImageLoader.getInstance().displayImage(contentBean.getLogo(), holder.msg_resume_log, options);


        //公司职位
        holder.msg_resume_item_OccupationType.setText(contentBean.getJob_name());

        //公司所在的区域
        holder.msg_resume_item_Address.setText(contentBean.getCity_name());

        //公司的名字
        holder.msg_resume_item_CompanyName.setText(contentBean.getShort_name());

        //公司的薪资待遇
        holder.msg_resume_item_Money.setText(contentBean.getSalary_name());

        //投递简历时间
        holder.msg_resume_Time.setText(contentBean.getSend_time());

        //投递状态
        holder.msg_resume_toudi.setText(contentBean.getStatus_name());

        // Returns the new or recycled row, now bound to this position.
        return view;
    }

    /**
     * Holds one row's child views; one holder is made per inflated row and kept as its tag.
     */
    static class ViewHolder {

        /**
         * 公司logo
         */
        public Yuanxing msg_resume_log;
        /**
         * 公司职位
         */
        public TextView msg_resume_item_OccupationType;
        /**
         * 公司地址
         */
        public TextView msg_resume_item_Address;
        /**
         * 公司名字
         */
        public TextView msg_resume_item_CompanyName;
        /**
         * 公司薪资
         */
        public TextView msg_resume_item_Money;
        /**
         * 投递时间
         */
        public TextView msg_resume_Time;


        /**
         * 投递状态
         */
        public TextView msg_resume_toudi;

        public View msg_resume_state_view;
        public RelativeLayout msg_resume_state_rl;



    }



}
