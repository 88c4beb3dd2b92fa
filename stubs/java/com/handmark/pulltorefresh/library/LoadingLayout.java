// Part of the Android-PullToRefresh stand-in (com.handmark.pulltorefresh.library): the header or footer of a
// PullToRefreshBase, a line of text showing the pull, release or refreshing label.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike the library's LoadingLayout, an abstract FrameLayout with an image and two labels, this
 * is one TextView; the last-updated text goes under the main label after a line break.
 */
class LoadingLayout extends TextView implements ILoadingLayout {

    static final int PULL = 0;
    static final int RELEASE = 1;
    static final int REFRESHING = 2;

    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private CharSequence lastUpdatedLabel;
    private int state = PULL;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel, CharSequence refreshingLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        this.refreshingLabel = refreshingLabel;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
        show();
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        show();
    }

    private void show() {
        CharSequence label = state == REFRESHING ? refreshingLabel : state == RELEASE ? releaseLabel : pullLabel;
        setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        show();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        show();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        show();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        this.lastUpdatedLabel = label;
        show();
    }
}
