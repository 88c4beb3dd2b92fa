package com.zenlazo.adroid.zenlazo.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list, scrolled upwards by the finger, comes to rest with its last item
 * shown. The RecyclerView needs a LinearLayoutManager.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    // Whether the last scroll moved the content up (towards the end of the list).
    private boolean slidingUp = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisible = manager.findLastCompletelyVisibleItemPosition();
            if (slidingUp && lastVisible == manager.getItemCount() - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        slidingUp = dy > 0;
    }

    /** Loads the next page. */
    public abstract void onLoadMore();
}
