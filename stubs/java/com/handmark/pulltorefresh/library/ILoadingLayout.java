// Stand-in for Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library.ILoadingLayout): the
// texts a pull-to-refresh header or footer shows.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Shown while pulling, before the pull is far enough to refresh. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while the refresh runs. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown once the pull is far enough that letting go refreshes. */
    void setReleaseLabel(CharSequence releaseLabel);

    /** Shown under the other label, e.g. the time of the last refresh. */
    void setLastUpdatedLabel(CharSequence label);
}
