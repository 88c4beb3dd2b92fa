/*
 * Feeds a RecyclerView of articles, with an optional header view on top, one row per article and a
 * load-state footer in the last position. Positions are mapped through headerCount, so the article
 * at position p is list.get(p - headerCount()), and the footer is the final position even when the
 * list is empty. The caller owns the list and the header and sets the footer state through
 * setLoadState while paging. A tap on an article row opens ArticleActivity with that article's id.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlazo.adroid.zenlazo.R;
import com.zenlazo.adroid.zenlazo.activity.ArticleActivity;
import com.zenlazo.adroid.zenlazo.entity.ArticleList;

import java.util.List;

/**
 * 资讯文章列表: 头部(轮播图), 文章行, 底部加载状态.
 * 列表就是调用者的 list, 调用者改动后自己 notifyDataSetChanged; 点一行打开 ArticleActivity.
 */
public class RecyclerViewHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants returned by getItemViewType and checked in onCreateViewHolder; the
     * values only need to differ from each other.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private List<ArticleList.ContentBean> list;
    /**
     * Null means no header, so headerCount is 0 and articles start at position 0.
     */
    private View mHeaderView;
    /**
     * 底部状态: 1 正在加载, 2 加载完成(可以再上拉), 3 没有更多数据.
     */
    private int loadState = 2;

    public RecyclerViewHeadAdapter(Context context, List<ArticleList.ContentBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 设置列表头部, 显示在第一行. */
    public void setmHeaderView(View headerView) {
        mHeaderView = headerView;
        // Adding or removing the header shifts every position by one, so the whole list is
        // refreshed rather than a single item.
        notifyDataSetChanged();
    }

    /** 设置底部的加载状态 (1 正在加载, 2 加载完成, 3 没有更多数据). */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // The footer is always the last position, so only that holder is rebound; for example, a
        // header and 3 articles give 5 items, and position 4 is redrawn.
        notifyItemChanged(getItemCount() - 1);
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so with a header and an empty list, position 0 is the
        // header and position 1 is the footer.
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot is always counted for the footer, so the count is never below 1; for
        // example, no header and 10 articles give 11.
        return headerCount() + list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Wraps the caller's header view directly rather than inflating a layout.
            return new HeaderViewHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.vocalization_footer, parent, false));
        }
        return new ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.article_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the binding; a header holder matches neither check and gets
        // nothing bound, since its content comes from the caller's view.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(loadState);
        } else if (holder instanceof ArticleViewHolder) {
            // Subtracting headerCount turns the adapter position into a list index; for example,
            // position 1 with a header is list item 0.
            final ArticleList.ContentBean item = list.get(position - headerCount());
            ArticleViewHolder vh = (ArticleViewHolder) holder;
            // Built again on each bind, with the same placeholder for loading and failure and both
            // caches on.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.zenlazo_four)
                    .showImageOnFail(R.mipmap.zenlazo_four)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoader.getInstance().displayImage(item.getCover(), vh.article_list_item_image, options);
            vh.article_list_item_title.setText(item.getTitle());
            vh.article_list_item_look_see.setText(item.getClick_count());
            vh.article_list_fabulous.setText(item.getDigg_count());
            vh.article_list_time.setText(item.getCreate_time());
            // The listener is replaced on every bind and captures this item, so a recycled row
            // opens the article it now shows.
            vh.article_list_item_ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArticleActivity.class);
                    intent.putExtra("articleId", item.getArticle_id());
                    context.startActivity(intent);
                }
            });
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        ImageView article_list_item_image;
        TextView article_list_item_title, article_list_item_look_see, article_list_fabulous, article_list_time;
        LinearLayout article_list_item_ly;

        ArticleViewHolder(View itemView) {
            super(itemView);
            article_list_item_image = (ImageView) itemView.findViewById(R.id.article_list_item_image);
            article_list_item_title = (TextView) itemView.findViewById(R.id.article_list_item_title);
            article_list_item_look_see = (TextView) itemView.findViewById(R.id.article_list_item_look_see);
            article_list_fabulous = (TextView) itemView.findViewById(R.id.article_list_fabulous);
            article_list_time = (TextView) itemView.findViewById(R.id.article_list_time);
            article_list_item_ly = (LinearLayout) itemView.findViewById(R.id.article_list_item_ly);
        }
    }

    /** 列表底部: 按加载状态显示进度和文字. RecyclerViewVideoAdapter 也用它. */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar vocalization_footer_progress;
        TextView vocalization_footer_text;

        FooterViewHolder(View itemView) {
            super(itemView);
            vocalization_footer_progress = (ProgressBar) itemView.findViewById(R.id.vocalization_footer_progress);
            vocalization_footer_text = (TextView) itemView.findViewById(R.id.vocalization_footer_text);
        }

        /**
         * Any state other than 1 and 3, including the default 2, shows the pull-up prompt; the
         * progress bar is visible only in state 1.
         */
        void bind(int loadState) {
            if (loadState == 1) {
                vocalization_footer_progress.setVisibility(View.VISIBLE);
                vocalization_footer_text.setText("正在加载...");
            } else if (loadState == 3) {
                vocalization_footer_progress.setVisibility(View.GONE);
                vocalization_footer_text.setText("没有更多数据了");
            } else {
                vocalization_footer_progress.setVisibility(View.GONE);
                vocalization_footer_text.setText("上拉加载更多");
            }
        }
    }
}
