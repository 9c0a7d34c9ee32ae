/*
 * Coordinates pull-to-refresh and paging for a RecyclerView whose adapter is wrapped in a
 * BaseHeaderFooterAdapter. Every load, whether from a pull, a scroll to the end, the footer or the
 * error view's retry button, goes through loadingStart. loadingStart records the requested page,
 * shows a progress indicator and calls the listener's loadListData. The caller must then report
 * back with loadingSuccess, loadingSuccessByTotalCount or loadingFail. These clear mLoading,
 * commit the page on success and switch the views to content, empty or error. Until that report
 * arrives, mLoading keeps scrolling from starting another load.
 */
package com.zendador.android.lib_refresh_and_loadmore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseHeaderFooterAdapter;

import java.util.List;

/**
 * Wraps a BaseAdapter in a header/footer adapter and drives pull-to-refresh and paging.
 * tempPage is the page last requested and mLoadPage the page last loaded successfully.
 * T is only a type argument for the callers (item or adapter type).
 */
public class PullRefreshAndLoadMoreHelper<T> {

    //当前加载的页码
    int tempPage = 1;

    //当前已经加载的页码
    int mLoadPage = 1;

    //是否正在加载中
    boolean mLoading = false;
    //是否还有更多数据
    boolean hasMoreData;

    // 是否使用多种状态switcher
    boolean mUseMultiStateView = false;

    Context mContext;
    RecyclerView mRecyclerView;

    /**
     * Stays null unless addPullToRefrensh is called, and every use checks for that.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    //上拉加载更多view，单独使用下拉刷新时可不添加
    LoadMoreView mLoadMoreView;

    // HeaderAndFooter适配器
    BaseHeaderFooterAdapter<T> mHeaderFooterAdapter;

    //保存Toast
    Toast toast;

    /**
     * The caller's item adapter; the RecyclerView itself shows mHeaderFooterAdapter instead.
     */
    BaseAdapter mAdapter;
    OnPullRefreshAndLoadMoreListener mListener;

    // 多状态切换view
    MultiStateView mMultiStateView;

    /**
     * Either the layout manager the RecyclerView already had or a new vertical
     * LinearLayoutManager. The scroll listener only loads more when it is a LinearLayoutManager,
     * which includes its subclasses such as GridLayoutManager.
     */
    RecyclerView.LayoutManager linManager;

    public PullRefreshAndLoadMoreHelper(Context context, RecyclerView recyclerView, BaseAdapter adapter, OnPullRefreshAndLoadMoreListener listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mListener = listener;

        // One Toast is made here and reused through setText for every failure message.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

        // A layout manager that is already set is kept.
        linManager = mRecyclerView.getLayoutManager();
        if (linManager == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linManager = linearLayoutManager;
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }

        mHeaderFooterAdapter = new BaseHeaderFooterAdapter<T>(adapter);
        // The inner adapter gets a reference to the wrapper that the RecyclerView is given at the
        // end of this constructor.
        adapter.setHeaderFooterAdapter(mHeaderFooterAdapter);
        // The RecyclerView shows the wrapper, so the inner adapter's changes are forwarded to it.
        adapter.setOnDataChangeListener(new BaseAdapter.OnDataChangeListener() {
            @Override
            public void notifyDataSetChanged() {
                mHeaderFooterAdapter.notifyDataSetChanged();
            }

            @Override
            public void notifyItemRemoved(int index) {
                mHeaderFooterAdapter.notifyItemRemoved(index);
            }

            @Override
            public void notifyItemInserted(int index) {
                mHeaderFooterAdapter.notifyItemInserted(index);
            }

            @Override
            public void notifyItemChanged(int index) {
                mHeaderFooterAdapter.notifyItemChanged(index);
            }

            @Override
            public void notifyItemRangeChanged(int index, int count) {
                mHeaderFooterAdapter.notifyItemRangeChanged(index, count);
            }
        });
        // 滑到底部时加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!(linManager instanceof LinearLayoutManager)) {
                    return;
                }
                // The item count is the wrapper's, so it includes headers and footers. With 10
                // items plus the load-more footer it is 11, and the check passes once position 10
                // is visible.
                int lastVisibleItemPosition = ((LinearLayoutManager) linManager).findLastVisibleItemPosition();
                // dy must be positive, so only a scroll toward the end starts a load, not a layout
                // pass that reports zero movement.
                if (lastVisibleItemPosition >= linManager.getItemCount() - 1 && //滚到最后一行
                        dy > 0 &&                                               //向下滑动
                        !mLoading &&                                            //当前不在加载中
                        hasMoreData                                             //还有更多数据
                        ) {
                    // Asks for the page after the last successful one, so after page 3 fails
                    // (mLoadPage still 2) the next qualifying scroll asks for page 3 again.
                    loadingStart(mLoadPage + 1);
                }
            }
        });
        mRecyclerView.setAdapter(mHeaderFooterAdapter);
    }

    /**
     * 设置是否增加下拉刷新功能
     *
     * @param swipeRefreshLayout
     */
    public void addPullToRefrensh(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1, which makes loadingSuccess replace the list
                // rather than append to it.
                loadingStart(1);
            }
        });
    }

    /**
     * 增加上拉加载更多
     */
    public void addLoadMoreView() {
        mLoadMoreView = new LoadMoreView(mContext);
        mLoadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // addFooter does not notify the RecyclerView, so the footer appears with the next change
        // notification forwarded from the adapter.
        mHeaderFooterAdapter.addFooter(mLoadMoreView);
        mLoadMoreView.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void loadNext() {
                loadingStart(mLoadPage + 1);
            }

            @Override
            public void retryLoad() {
                // Reloads the page that was last requested.
                mLoading = true;
                // Unlike loadingStart, this leaves tempPage and the footer status as they are, so
                // the answer is reported for the same page.
                mListener.loadListData(tempPage);
            }
        });
    }

    public LoadMoreView getLoadMoreView() {
        return mLoadMoreView;
    }

    public BaseHeaderFooterAdapter<T> getHeaderFooterAdapter() {
        return mHeaderFooterAdapter;
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 重置view
     */
    public void resetView() {
        if (mMultiStateView != null) {
            // If a multi-state view was set, it is turned back on, so the next page-1 load again
            // shows its loading, empty or error views and not just the spinner.
            mUseMultiStateView = true;
        }
        mLoadPage = 1;
        tempPage = 1;
        if (mLoadMoreView != null) {
            mLoadMoreView.changeStatus(0);
        }
        mAdapter.clearList();
    }

    /**
     * 首次加载显示loading，未设置的loading、错误、空视图使用默认布局
     *
     * @param multiStateView
     */
    public void setFirstLoadingAndFailViewDefault(MultiStateView multiStateView) {
        mUseMultiStateView = true;
        mMultiStateView = multiStateView;
        // Default layouts fill only the states that have no view yet, so views put on the
        // MultiStateView beforehand are kept.
        if (null == mMultiStateView.getView(3)) {
            mMultiStateView.setViewForState(R.layout.common_loading_view, 3);
        }
        if (null == mMultiStateView.getView(1)) {
            mMultiStateView.setViewForState(R.layout.common_error_view, 1);
        }
        if (null == mMultiStateView.getView(2)) {
            mMultiStateView.setViewForState(R.layout.common_empty_view, 2);
        }
        // The error layout must contain R.id.retry.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads mLoadPage, which is still 1 while nothing has loaded, so a failed first
                // load asks for page 1 again.
                loadingStart(mLoadPage);
            }
        });
        // Shows the loading view at once, before any request is made.
        mMultiStateView.setViewState(3);
    }

    public interface OnPullRefreshAndLoadMoreListener {
        /**
         * 加载指定页的列表内容
         *
         * @param page
         */
        void loadListData(int page);

        /**
         * 判断是否能够进行下拉刷新操作
         * @return
         */
        boolean checkCanDoRefresh();
    }

    /**
     * 增加一个HeaderView
     *
     * @param headerView
     */
    public void addHeader(View headerView) {
        mHeaderFooterAdapter.addHeader(headerView);
    }

    public void loadingStart() {
        loadingStart(1);
    }

    /**
     * 开始加载指定页
     *
     * @param nextPage 要加载的页码
     */
    private void loadingStart(int nextPage) {
        // mLoading stays true until loadingSuccess or loadingFail clears it.
        mLoading = true;
        tempPage = nextPage;
        // Later pages only update the footer. Page 1 uses the first indicator that is available,
        // in this order: the multi-state loading view, the swipe spinner, then the footer.
        if (tempPage != 1) {
            if (mLoadMoreView != null) {
                mLoadMoreView.changeStatus(2);
            }
        } else if (mUseMultiStateView && mMultiStateView != null) {
            mMultiStateView.setViewState(3);
        } else if (mSwipeRefreshLayout != null) {
            // setRefreshing runs later through the view's message queue rather than inside this
            // call.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        } else if (mLoadMoreView != null) {
            mLoadMoreView.changeStatus(2);
        }
        // The listener is called synchronously, after tempPage is set, so an answer reported
        // within the call still refers to the right page.
        mListener.loadListData(tempPage);
    }

    /**
     * 根据总数和每页个数计算是否还有更多数据，并完成加载成功的处理
     *
     * @param list
     * @param totalCount
     * @param pageSize
     */
    public void loadingSuccessByTotalCount(List list, int totalCount, int pageSize) {
        // Rounds the page count up.
        int tempTotalPage = totalCount / pageSize;
        // For example, totalCount 45 and pageSize 10 give 45 / 10 = 4, and the remainder 5 adds
        // one, for 5 pages; on page 5, tempPage < 5 is false, so hasMoreData becomes false.
        // pageSize must not be zero, since the division would throw.
        if (totalCount % pageSize != 0) {
            tempTotalPage += 1;
        }
        hasMoreData = tempPage < tempTotalPage;
        loadingSuccess(list, hasMoreData);
    }

    /**
     * 加载成功
     *
     * @param list        当前页面的数据
     * @param hasMoreData 是否还有更多数据，由调用方计算
     */
    public void loadingSuccess(List list, boolean hasMoreData) {
        mLoading = false;
        // The requested page becomes the loaded page only here. On failure mLoadPage keeps its
        // previous value, so later load-more requests start from it.
        mLoadPage = tempPage;
        this.hasMoreData = hasMoreData;
        if (mLoadMoreView != null) {
            // Footer status 1 means more can load and 4 means the end has been reached; an empty
            // first page overrides this with 5 just below.
            mLoadMoreView.changeStatus(hasMoreData ? 1 : 4);
        }
        // Page 1 replaces the adapter's list; later pages append to it.
        if (mLoadPage == 1) {
            if (list == null || list.size() == 0) {
                // After an empty first page mUseMultiStateView stays true, so a later refresh
                // again shows the multi-state loading view.
                if (mUseMultiStateView && mMultiStateView != null) {
                    mMultiStateView.setViewState(2);
                }
                if (mLoadMoreView != null) {
                    mLoadMoreView.changeStatus(5);
                }
            } else {
                if (mUseMultiStateView && mMultiStateView != null) {
                    mMultiStateView.setViewState(0);
                    // The multi-state view is used only until the first non-empty page.
                    mUseMultiStateView = false;
                }
            }
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mAdapter.setList(list);
        } else {
            // Later pages are appended even when empty; hasMoreData, as passed in, decides whether
            // scrolling asks again.
            mAdapter.addList(list);
        }
    }

    /**
     * 加载失败的状态
     *
     * @param failMsg
     */
    public void loadingFail(String failMsg) {
        mLoading = false;
        // A failed first page shows, in this order of preference: the multi-state error view (with
        // the message in R.id.errorMsg, or as a toast if that view is missing), the footer's error
        // status 3, or a toast. A failed later page only sets the footer to 3.
        if (tempPage == 1) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mUseMultiStateView && mMultiStateView != null) {
                mMultiStateView.setViewState(1);
                // When failMsg is null, the error layout keeps whatever text it already shows.
                if (failMsg != null) {
                    TextView errorMsg = (TextView) mMultiStateView.getView(1).findViewById(R.id.errorMsg);
                    if (errorMsg != null) {
                        errorMsg.setText(failMsg);
                    } else {
                        toast.setText(failMsg);
                        toast.show();
                    }
                }
            } else if (mLoadMoreView != null) {
                mLoadMoreView.changeStatus(3);
            } else {
                toast.setText(failMsg);
                toast.show();
            }
        } else if (mLoadMoreView != null) {
            mLoadMoreView.changeStatus(3);
        }
    }

    public int getTempPage() {
        return tempPage;
    }

    /**
     * Changes the page that retryLoad asks for and that the next loadingSuccess commits as loaded.
     */
    public void setTempPage(int tempPage) {
        this.tempPage = tempPage;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }
}
