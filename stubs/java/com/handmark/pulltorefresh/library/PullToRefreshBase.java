// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library.PullToRefreshBase):
// a vertical LinearLayout holding a header, the refreshable view and a footer. Pulling down at the top of the view
// (or up at its bottom) past a short distance and letting go starts a refresh from the start (or the end), shows
// the refreshing label and calls the OnRefreshListener2; onRefreshComplete() hides the label again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Told when the user pulls the view from its start (down) or from its end (up) and lets go. */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private final float releaseDistance;

    private OnRefreshListener2<T> onRefreshListener;
    private float initialY;
    /** The header or footer being pulled out, null when no pull is under way. */
    private LoadingLayout pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = 64 * context.getResources().getDisplayMetrics().density;

        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        footerLayout = new LoadingLayout(context, "上拉加载", "松开加载", "正在加载...");
        refreshableView = createRefreshableView(context, attrs);
        // The inner view takes the XML attributes of its own kind (columns, divider, ...), but the id, the
        // visibility and the padding belong to this outer view.
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        refreshableView.setPadding(0, 0, 0, 0);

        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the view that is pulled, from this view's XML attributes. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The view that is pulled (the list or grid). */
    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /** The labels of both the header and the footer. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** The labels of the header (includeStart) and/or the footer (includeEnd). */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? headerLayout : null;
        final LoadingLayout end = includeEnd ? footerLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (start != null) start.setPullLabel(pullLabel);
                if (end != null) end.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (start != null) start.setRefreshingLabel(refreshingLabel);
                if (end != null) end.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (start != null) start.setReleaseLabel(releaseLabel);
                if (end != null) end.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (start != null) start.setLastUpdatedLabel(label);
                if (end != null) end.setLastUpdatedLabel(label);
            }
        };
    }

    /** Ends the refresh under way: the header and footer are hidden again. */
    public final void onRefreshComplete() {
        refreshing = false;
        for (LoadingLayout layout : new LoadingLayout[]{headerLayout, footerLayout}) {
            layout.setState(LoadingLayout.PULL);
            layout.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && pulling == null) {
                    float dy = event.getY() - initialY;
                    if (dy > touchSlop && !refreshableView.canScrollVertically(-1)) {
                        pulling = headerLayout;
                    } else if (dy < -touchSlop && !refreshableView.canScrollVertically(1)) {
                        pulling = footerLayout;
                    }
                }
                break;
            default:
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulling == null) {
            return false;
        }
        boolean farEnough = Math.abs(event.getY() - initialY) >= releaseDistance;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pulling.setVisibility(VISIBLE);
                pulling.setState(farEnough ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                break;
            case MotionEvent.ACTION_UP:
                if (farEnough) {
                    startRefresh(pulling);
                } else {
                    pulling.setVisibility(GONE);
                }
                pulling = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling.setVisibility(GONE);
                pulling = null;
                break;
            default:
                break;
        }
        return true;
    }

    private void startRefresh(LoadingLayout layout) {
        refreshing = true;
        layout.setVisibility(VISIBLE);
        layout.setState(LoadingLayout.REFRESHING);
        if (onRefreshListener == null) {
            return;
        }
        if (layout == headerLayout) {
            onRefreshListener.onPullDownToRefresh(this);
        } else {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }
}
