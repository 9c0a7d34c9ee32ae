// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only the members the app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * A layout with pull-to-refresh and load-more; handed to the refresh and load-more listeners.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    /**
     * Ends the current load and stops further load-more until resetNoMoreData or a refresh.
     */
    void finishLoadMoreWithNoMoreData();

    void resetNoMoreData();
}
