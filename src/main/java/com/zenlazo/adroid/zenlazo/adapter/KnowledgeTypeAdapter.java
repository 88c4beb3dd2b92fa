/*
 * Shows course categories as RecyclerView grid cells with a name and an image; tapping a cell
 * opens CourseCatListActivity with that category's id and name. The click listener is attached
 * once per holder in onCreateViewHolder and looks up the holder's adapter position at click time,
 * so a recycled cell opens the category it shows now, not the one it was created for.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.CourseCatListActivity;
import com.zenlazo.adroid.zenlazo.entity.CourseCatList;

import java.util.List;

public class KnowledgeTypeAdapter extends RecyclerView.Adapter<KnowledgeTypeAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference; both the click handler and onBindViewHolder index it, so changes must be
     * reported through the notify methods to keep positions in step.
     */
    private List<CourseCatList.ContentBean> data;
    private LayoutInflater mInflater = null;

    public KnowledgeTypeAdapter(Context context, List<CourseCatList.ContentBean> data) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.home_fragment_grid_item_layout, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION (-1) comes back when the holder has been removed or the data changed
                // and layout has not run yet; returning avoids data.get(-1).
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CourseCatList.ContentBean contentBean = data.get(position);
                Intent intent = new Intent(context, CourseCatListActivity.class);
                // The receiving activity reads these two extras by these exact keys.
                intent.putExtra("courseId", contentBean.getId());
                intent.putExtra("courseName", contentBean.getName());
                context.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding only sets text and starts the image load; the click behaviour is already fixed
        // on the holder.
        CourseCatList.ContentBean contentBean = data.get(position);
        holder.home_fragment_txt.setText(contentBean.getName());
        // Options are rebuilt on each bind with identical settings; RGB_565 halves bitmap memory
        // compared with ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.zenlazo_four)    //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.zenlazo_four)  //设置图片Uri为空或是错误的时候显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SDCard中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(contentBean.getCat_img(), holder.home_fragment_img, options);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole item view, used as the click target so a tap anywhere in the cell counts.
         */
        View cellView;
        ImageView home_fragment_img;
        TextView home_fragment_txt;

        public ViewHolder(View view) {
            super(view);
            cellView = view;
            home_fragment_img = (ImageView) view.findViewById(R.id.home_fragment_img);
            home_fragment_txt = (TextView) view.findViewById(R.id.home_fragment_txt);
        }
    }

}
