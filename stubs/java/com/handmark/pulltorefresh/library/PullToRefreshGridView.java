// Stand-in for Android-PullToRefresh's PullToRefreshGridView (com.handmark.pulltorefresh.library.PullToRefreshGridView):
// a PullToRefreshBase holding a GridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // This is a plain GridView, where the library builds its own GridView subclass.
        return new GridView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
