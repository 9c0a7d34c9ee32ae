// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Pull-to-refresh (the SwipeRefreshLayout spinner) plus load-more: the load-more listener runs
 * when the content is scrolled to its end, or dragged up further at its end. One load runs at a
 * time, until finishLoadMore; after finishLoadMoreWithNoMoreData none starts until
 * resetNoMoreData or the next finishRefresh.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoading = false;
    private boolean mNoMoreData = false;
    // The view that last sent nested scrolls here: the list inside the content, if it has one.
    private View mScrollTarget;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View target = mScrollTarget != null ? mScrollTarget : getContentView();
                    // Only content that has been scrolled and cannot go further down counts, so
                    // short content does not load by itself.
                    if (target != null && isShown() && target.canScrollVertically(-1)
                            && !target.canScrollVertically(1)) {
                        tryLoadMore();
                    }
                }
            };

    public SmartRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * This layout has no footer that slides out, so there are no footer movements to report.
     */
    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
    }

    /**
     * Also clears the no-more-data state: a refresh starts the paging over.
     */
    @Override
    public void finishRefresh() {
        setRefreshing(false);
        mNoMoreData = false;
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
    }

    @Override
    public void resetNoMoreData() {
        mNoMoreData = false;
    }

    private void tryLoadMore() {
        if (mLoadMoreListener == null || mLoading || mNoMoreData || isRefreshing()) {
            return;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    /**
     * The content view from the layout. SwipeRefreshLayout adds its spinner as the first child in
     * its constructor, so the content comes after it.
     */
    private View getContentView() {
        int count = getChildCount();
        return count > 1 ? getChildAt(count - 1) : null;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        mScrollTarget = target;
        // A drag up that the content could not take: it is at its end.
        if (dyUnconsumed > 0 && type == ViewCompat.TYPE_TOUCH) {
            tryLoadMore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        super.onDetachedFromWindow();
    }
}
