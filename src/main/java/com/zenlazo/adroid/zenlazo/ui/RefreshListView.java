/*
 * ListView with a loading footer that asks its listener for more data when the user scrolls to the
 * bottom. Each scroll-state change checks whether the last row (the footer) is visible. The
 * isLoadMore flag allows one callback per arrival at the bottom and re-arms once the last row
 * scrolls out of view. setListener has to be called before the first scroll, and the caller hides
 * the footer with setRefresh(false) when loading ends.
 */
package com.zenlazo.adroid.zenlazo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenlazo.adroid.zenlazo.R;

/**
 * 自定义上拉加载更多listview
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private OnListRefreshMoreData mMoreDataListener; //刷新监听事件
    /**
     * true while armed; cleared when a load is requested.
     */
    private boolean isLoadMore = true;
    private View mFootView;

    public RefreshListView(Context context) {
        super(context);
        initParams();
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParams();
    }

    public void setListener(OnListRefreshMoreData onListRefreshMoreData) {
        mMoreDataListener = onListRefreshMoreData;
    }

    // 初始化参数
    private void initParams() {
        setOnScrollListener(this);
        // The footer is added as a list footer, so getCount includes it and it always holds the
        // last position.
        mFootView = View.inflate(getContext(), R.layout.footer_view, null);
        if (mFootView != null) {
            addFooterView(mFootView);
        }
        setFooterDividersEnabled(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 data rows plus the footer, getCount is 21, so a load fires when position 20 is
        // visible. This runs on every state change, including idle.
        if (getLastVisiblePosition() == getCount() - 1 && isLoadMore) {
            isLoadMore = false;
            setRefresh(true);
            mMoreDataListener.refreshMoreCallBack();
        }

        // Re-arms only after the footer has left the screen, so lingering at the bottom does not
        // fire repeated loads.
        if (getLastVisiblePosition() != getCount() - 1 && !isLoadMore) {
            isLoadMore = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * true shows the footer as a loading cue; false sets GONE, so it takes no space until the next
     * load.
     */
    public void setRefresh(boolean b) {

        if (b) {
            mFootView.setVisibility(View.VISIBLE);
        } else {
            mFootView.setVisibility(View.GONE);
        }
    }

    //回调接口
    public interface OnListRefreshMoreData {
        void refreshMoreCallBack();
    }
}
