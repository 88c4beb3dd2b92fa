/*
 * Backs a RecyclerView photo wall over a list owned by the caller, capped at maxNum entries. Each
 * entry shows the image loaded by ImageLoader from the uri its subclass returns from getImageUri,
 * plus a delete button; below the cap one trailing cell shows an add icon instead. Taps on the add
 * cell and on delete buttons go to the OnItemClickListener with the adapter position, and the
 * adapter itself never changes the list.
 */
package com.zenlazo.adroid.zenlazo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;

import java.util.List;

/**
 * 图片墙: 每张图可删除; 未满上限时末尾多一格"添加", 点击它回调 onItemClick 去选图.
 * 列表由调用方持有, 改动后调用 notifyDataSetChanged. Subclasses say how an entry gives its image uri.
 */
public abstract class BasePhotoWallAdapter<T> extends RecyclerView.Adapter<BasePhotoWallAdapter.ViewHolder> {
    private Context context;
    private List<T> data;
    /**
     * Cap on entries; once the list reaches it, the add cell is no longer counted or shown.
     */
    private int maxNum;
    /**
     * Passed as ImageLoader's cacheOnDisk option for every entry image.
     */
    private boolean cacheOnDisk;
    private OnItemClickListener onItemClickListener;

    /** 添加格与删除按钮的回调. */
    public interface OnItemClickListener {
        /**
         * Called for the add cell; its position equals the list size.
         */
        void onItemClick(View v, int position);

        /**
         * Gets the position of the entry whose delete button was tapped; removing it is left to
         * the listener.
         */
        void onItemDeleteClick(int position);
    }

    protected BasePhotoWallAdapter(Context context, List<T> data, int maxNum, boolean cacheOnDisk) {
        this.context = context;
        this.data = data;
        this.maxNum = maxNum;
        this.cacheOnDisk = cacheOnDisk;
    }

    /** The uri ImageLoader shows for an entry. */
    protected abstract String getImageUri(T item);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo_wall_item_img;
        ImageView photo_wall_item_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            photo_wall_item_img = (ImageView) itemView.findViewById(R.id.photo_wall_item_img);
            photo_wall_item_delete = (ImageView) itemView.findViewById(R.id.photo_wall_item_delete);
        }
    }

    /**
     * With maxNum 9: 3 entries give 4 cells (the last is the add cell), and 9 entries give exactly
     * 9 cells with no add cell.
     */
    @Override
    public int getItemCount() {
        // 未满上限时多出一格"添加".
        return data.size() < maxNum ? data.size() + 1 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.photo_wall_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Only the trailing add cell can have a position equal to data.size(), because
        // getItemCount adds that cell only below the cap.
        if (position == data.size()) {
            // 添加格
            holder.photo_wall_item_img.setImageResource(R.mipmap.ic_add);
            holder.photo_wall_item_delete.setVisibility(View.GONE);
            // Reads holder.getAdapterPosition() at tap time instead of the bound position, so the
            // listener gets the cell's current place.
            holder.photo_wall_item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            // Returns early so the entry image code below does not replace the add icon.
            return;
        }
        String uri = getImageUri(data.get(position));
        // Options are built on every bind; the placeholder shows while loading and on failure, and
        // RGB_565 uses two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(cacheOnDisk)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(uri, holder.photo_wall_item_img, options);
        // Holders are reused; one that last showed the add cell still has its click listener, so
        // it is cleared and tapping a photo does nothing.
        holder.photo_wall_item_img.setOnClickListener(null);
        // Undoes the GONE that was set when this holder last showed the add cell.
        holder.photo_wall_item_delete.setVisibility(View.VISIBLE);
        holder.photo_wall_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The NO_POSITION check drops taps on a cell whose entry was just removed but is
                // still on screen.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemDeleteClick(holder.getAdapterPosition());
                }
            }
        });
    }
}
