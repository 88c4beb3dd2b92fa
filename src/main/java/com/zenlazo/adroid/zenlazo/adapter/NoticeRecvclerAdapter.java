/*
 * Binds notices into a RecyclerView. Each item shows a cover image, a title and a brief. Tapping
 * either the whole item or its notice_next text opens NoticeDetailsActivity with the notice's
 * board id. Click listeners are attached once per holder in onCreateViewHolder and read the
 * holder's current position at click time, so they stay correct after the holder is rebound to
 * other items. onBindViewHolder only refreshes the image and the text. The list is kept by
 * reference, and changes show only after the caller notifies the adapter.
 */
package com.zenlazo.adroid.zenlazo.adapter;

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
import com.zenlazo.adroid.zenlazo.activity.NoticeDetailsActivity;
import com.zenlazo.adroid.zenlazo.entity.Notice;

import java.util.List;

public class NoticeRecvclerAdapter extends RecyclerView.Adapter<NoticeRecvclerAdapter.ViewHolder> {
    /**
     * Read both at bind time and at click time. A click therefore uses the list as it is when the
     * tap happens.
     */
    private List<Notice.ContentBean> mNoticeList;

    /**
     * Caches the subviews of one item. noticeView is kept so a click listener can cover the whole
     * item.
     */
    static class  ViewHolder extends RecyclerView.ViewHolder{
        View noticeView;//视图
        ImageView notice_img;//封面
        TextView notice_content;//题目
        TextView notice_content_title;//简介
        TextView notice_next;

        public ViewHolder(View noticeView) {
            super(noticeView);
            this.noticeView = noticeView;
            notice_img = (ImageView) noticeView.findViewById(R.id.notice_img);
            notice_content = (TextView) noticeView.findViewById(R.id.notice_content);
            notice_content_title = (TextView) noticeView.findViewById(R.id.notice_content_title);
            notice_next = (TextView) noticeView.findViewById(R.id.notice_next);
        }

    }

    public NoticeRecvclerAdapter( List<Notice.ContentBean> mNoticeList) {
        this.mNoticeList = mNoticeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_recvclerview_item_layout,parent,false);
        final ViewHolder holder = new ViewHolder(view);
        // Set here rather than in onBindViewHolder, so each holder gets exactly one listener
        // however often it is rebound.
        holder.noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the item's current index. It returns NO_POSITION (-1)
                // while the item is being removed or a layout is pending, and returning early
                // avoids mNoticeList.get(-1), which would throw.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Notice.ContentBean notice = mNoticeList.get(position);
                Intent intent = new Intent(v.getContext(), NoticeDetailsActivity.class);
                intent.putExtra("boardId",notice.getBoard_id());
                v.getContext().startActivity(intent);
            }
        });
        // Leads to the same screen as the item click. A clickable child handles its own tap, so
        // this listener fires instead of the item's.
        holder.notice_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Notice.ContentBean notice = mNoticeList.get(position);
                Intent intent = new Intent(v.getContext(), NoticeDetailsActivity.class);
                intent.putExtra("boardId",notice.getBoard_id());
                v.getContext().startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Notice.ContentBean notice = mNoticeList.get(position);
        // Uses the same placeholder and caching options as the job list. RGB_565 halves bitmap
        // memory compared with ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.zenlazo_four)
                .showImageOnFail(R.mipmap.zenlazo_four)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(notice.getCover(), holder.notice_img,options);
        holder.notice_content.setText(notice.getTitle());
        // notice_next is not bound here, so its text comes only from the layout.
        holder.notice_content_title.setText(notice.getBrief());

    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return mNoticeList.size();
    }



}
