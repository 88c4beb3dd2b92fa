/*
 * Feeds a RecyclerView with work cards, each showing a cover thumbnail, a user name and a click
 * count, and opens WorksDetailsActivity for the tapped card. onCreateViewHolder inflates a card
 * and attaches one click listener per holder, while onBindViewHolder sizes the cover from the
 * screen width, loads its thumbnail and fills the texts. The caller's list is kept by reference
 * and read both when binding and at click time, so it must stay in step with the change
 * notifications the adapter receives.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.MyApplication;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.WorksDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.CgTalents;

import java.util.List;

public class TalentsCgAdapter extends RecyclerView.Adapter<TalentsCgAdapter.ViewHolder> {
    private Context context;
    private List<CgTalents.ContentBean> data;

    //构造方法
    public TalentsCgAdapter(Context context, List<CgTalents.ContentBean> data) {
        this.context = context;
        this.data = data;
    }

    //ViewHolder 内部类
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView works_recommend_img;
        private TextView works_recommend_userName;
        private TextView works_recommend_number;
        /**
         * The whole card view is kept so that the click listener can be set on it once, in
         * onCreateViewHolder.
         */
        private View cgView;

        //View参数是列表项的视图
        public ViewHolder(View cgView) {
            super(cgView);//将创建的视图传给父类构造函数
            this.cgView = cgView;
            works_recommend_img = (ImageView) cgView.findViewById(R.id.works_recommend_img);
            works_recommend_userName = (TextView) cgView.findViewById(R.id.works_recommend_userName);
            works_recommend_number = (TextView) cgView.findViewById(R.id.works_recommend_number);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cgView = LayoutInflater.from(context).inflate(R.layout.works_recommend_list_item, parent, false);
        final ViewHolder holder = new ViewHolder(cgView);
        // Setting the listener here rather than in onBindViewHolder avoids a new listener on each
        // bind, which is why the position is looked up only when the click happens.
        holder.cgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION appears when the holder's item was removed or the data changed and
                // no layout has run yet; passing it to data.get would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CgTalents.ContentBean contentBean = data.get(position);
                Intent intent = new Intent();
                // Only the cover id travels to the details screen, under the key imageId.
                intent.putExtra("imageId", contentBean.getCover_id());//传值id
                intent.setClass(context, WorksDetailsActivity.class);
                context.startActivity(intent);//从activity转向WorksDetailsActivity
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CgTalents.ContentBean contentBean = data.get(position);
        //动态改变图片的宽高
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(holder.works_recommend_img.getLayoutParams());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(marginParams);
        // The width is MyApplication.screenWidths divided by 2.6 and is used directly as a pixel
        // size, since layout params take pixels; for 1080 this gives 1080 / 2.6 = 415.38, cut to
        // 415.
        params.width = (int) (MyApplication.screenWidths / 2.6);
        // Dividing before multiplying truncates first, so 415 / 3 * 4 = 138 * 4 = 552, slightly
        // less than an exact 3:4 height of 553.
        params.height = params.width / 3 * 4;
        holder.works_recommend_img.setLayoutParams(params);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four) //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.zenlazo_four)//设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(contentBean.getCover().getV_thumb_url(), holder.works_recommend_img, options);
        holder.works_recommend_userName.setText(contentBean.getUser_name());
        holder.works_recommend_number.setText(String.valueOf(contentBean.getClick_count()));
    }

}
