/*
 * Drives paged loading for a RecyclerView whose adapter plays inline video. It wraps the caller's
 * BaseAdapter in a BaseHeaderFooterAdapter and turns scroll-to-bottom, pull-to-refresh, footer
 * taps and retry buttons into loadListData(page) requests. It also tells the adapter where to play
 * or release videos as scrolling moves and stops. Each request goes through loadingStart, which
 * sets the busy flag and the requested page. The caller must then answer with a loadingSuccess
 * variant or loadingFail, which commit or keep the page, update the footer, spinner and
 * multi-state view, and replace or append the adapter's list.
 */
package com.zendador.android.lib_refresh_and_loadmore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseHeaderFooterAdapter;

import java.util.List;

/**
 * Page 1 is handled apart throughout: it replaces the list and drives the refresh spinner and the
 * full-screen state view, while later pages append and only touch the footer. tempPage is the page
 * last requested and mLoadPage the page last committed by a success. hasMoreData starts false, so
 * scrolling cannot trigger a load until a success sets it.
 */
public class PullRefreshAndLoadMoreHelperVideo<T> {
    String TAG = "PullRefreshAndLoadMoreHelperVideo";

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

    SwipeRefreshLayout mSwipeRefreshLayout;

    //上拉加载更多view，单独使用下拉刷新时可不添加
    LoadMoreView mLoadMoreView;

    // HeaderAndFooter适配器
    BaseHeaderFooterAdapter<T> mHeaderFooterAdapter;

    //保存Toast
    Toast toast;

    /**
     * The caller's adapter is never set on the RecyclerView directly but held by
     * mHeaderFooterAdapter; its list is replaced on page 1 and appended to on later pages.
     */
    BaseAdapter mAdapter;
    /**
     * Receives every page request, always with tempPage, from loadingStart and from the footer's
     * retry.
     */
    OnPullRefreshAndLoadMoreListener mListener;

    // 多状态切换view
    MultiStateView mMultiStateView;

    // 当前第一个可见item的位置
    private int firstVisibleItem = -1;

    /**
     * Updated only in onScrolled and only for a LinearLayoutManager, so it stays -1 until the
     * first such scroll.
     */
    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    public BaseHeaderFooterAdapter<T> getHeaderFooterAdapter() {
        return mHeaderFooterAdapter;
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 外部设置的RecyclerView滚动监听，由内部默认设置的滚动监听转发调用，通过setOnScrollListener(listener)设置
     */
    RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * The manager the scroll logic casts and queries; it must be the same object the RecyclerView
     * uses, which is why changeLinearLayoutManager sets both.
     */
    RecyclerView.LayoutManager linManager;

    /**
     * Steps run in order: the layout manager is settled before any scroll code reads it, and the
     * wrapper is built and handed to the adapter before notifications can arrive. The wrapper is
     * set on the RecyclerView last. If the RecyclerView has no layout manager yet, a vertical
     * LinearLayoutManager is created.
     */
    public PullRefreshAndLoadMoreHelperVideo(Context context, RecyclerView recyclerView, BaseAdapter adapter, OnPullRefreshAndLoadMoreListener listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mListener = listener;

        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

        linManager = mRecyclerView.getLayoutManager();
        if (linManager == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linManager = linearLayoutManager;
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }

        mHeaderFooterAdapter = new BaseHeaderFooterAdapter<T>(adapter);
        adapter.setHeaderFooterAdapter(mHeaderFooterAdapter);
        // The RecyclerView observes the wrapper, not the inner adapter, so each change the adapter
        // reports is forwarded to the wrapper with the same index and count.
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
        // 滚动时释放视频，停止滚动时播放可见位置的视频，滑到底部时加载更多
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The outside listener runs first, before the helper's own logic.
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrolled(recyclerView, dx, dy);
                }
                // Stays 0 for a manager that is neither linear nor staggered, so the bottom check
                // below then passes only when the list holds at most one item.
                int lastVisibleItemPosition = 0;
                if (linManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) linManager).findLastVisibleItemPosition();
                    firstVisibleItem = ((LinearLayoutManager) linManager).findFirstVisibleItemPosition();
                    // On every scroll step the adapter gets the visible range and 0.2F so it can
                    // release videos leaving view; the staggered branch does not make this call.
                    adapter.onScrollReleaseAllVideos(firstVisibleItem, lastVisibleItemPosition, 0.2F);
                } else if (linManager instanceof StaggeredGridLayoutManager) {
                    // Allocated once, sized to the span count on first use, and refilled in place
                    // on later scrolls.
                    if (lastPositions == null) {
                        lastPositions = new int[((StaggeredGridLayoutManager) linManager).getSpanCount()];
                    }

                    ((StaggeredGridLayoutManager) linManager).findLastVisibleItemPositions(lastPositions);
                    // Each span reports its own last visible position and the largest is the
                    // list's bottom, e.g. spans reporting [17, 19] give 19.
                    lastVisibleItemPosition = findMax(lastPositions);
                }
                /**
                 * 监听了recyclerview滑动到底部
                 */
                if (lastVisibleItemPosition >= linManager.getItemCount() - 1 && //滚到最后一行
                        dy > 0 &&                                               //这里直接用dy大于0作为判断标示
                        !mLoading &&                                            //当前是否处于加载中状态
                        hasMoreData                                             //是否还有更多数据
                        ) {

                    // The item count comes from the wrapper, so headers and footers are included.
                    // With 20 data items and one load-more footer the count is 21, and reaching
                    // position 20 while scrolling down requests the next page. mLoading blocks
                    // repeat requests until the caller answers. The next page is computed from the
                    // committed page, so after a failure the same page is asked for again.
                    int nextLoadPage = mLoadPage + 1;
                    loadingStart(nextLoadPage);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 停止滑动时，找到可见item
                        if (linManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) linManager;
                            // When scrolling stops under a linear manager, the adapter gets the
                            // visible range so it can start playback there.
                            adapter.onScrollPlayVideo(recyclerView, linearManager.findFirstVisibleItemPosition(), linearManager.findLastVisibleItemPosition());
                        } else if (linManager instanceof StaggeredGridLayoutManager) {
                            if (firstPositions == null) {
                                firstPositions = new int[((StaggeredGridLayoutManager) linManager).getSpanCount()];
                            }
                            ((StaggeredGridLayoutManager) linManager).findFirstCompletelyVisibleItemPositions(firstPositions);
                            // 第0条完全可见时刷新ItemDecoration
                            if (firstPositions[0] == 0 || (firstPositions.length > 1 && firstPositions[1] == 0)) {
                                // Decorations are recomputed when item 0 is fully visible in
                                // either of the first two spans.
                                recyclerView.invalidateItemDecorations();
                            }
                        }
                        break;
                }
            }
        });
        // The wrapper, not the caller's adapter, becomes the RecyclerView's adapter, so positions
        // seen by the layout manager include headers and footers.
        mRecyclerView.setAdapter(mHeaderFooterAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Each detached child is passed to the adapter so it can handle a video view
                // leaving the screen.
                adapter.onViewDetachedFromWindow(view);
            }
        });
    }

    /**
     * 设置是否增加下拉刷新功能
     *
     * @param swipeRefreshLayout
     */
    public void addPullToRefrensh(SwipeRefreshLayout swipeRefreshLayout) {
        // Each pull gesture asks for page 1 with the spinner shown.
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refused while a page is loading, so its answer is not taken for page 1.
                if (mLoading) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                loadingStart(1);
            }
        });
    }

    /**
     * 增加上拉加载更多
     */
    public void addLoadMoreView() {
        // Added as a wrapper footer, so the load-more view counts in the item total the scroll
        // check uses.
        mLoadMoreView = new LoadMoreView(mContext);
        mLoadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderFooterAdapter.addFooter(mLoadMoreView);
        mLoadMoreView.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void loadNext() {
                // A footer tap asks for the page after the committed one.
                loadingStart(mLoadPage + 1);
            }

            @Override
            public void retryLoad() {
                // Retry re-sends the last requested page directly, skipping loadingStart, so the
                // footer status and spinner are left as they are.
                mLoading = true;
                mListener.loadListData(tempPage);
            }
        });
    }

    public LoadMoreView getLoadMoreView() {
        return mLoadMoreView;
    }

    /**
     * 重置view
     */
    public void resetView() {
        // loadingSuccess clears mUseMultiStateView after the first non-empty page; setting it
        // again lets the next page-1 load show the full-screen loading state. hasMoreData and
        // mLoading are left unchanged.
        if (mMultiStateView != null) {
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
     * 首次加载显示loading
     *
     * @param multiStateView
     */
    public void setFirstLoadingAndFailView(MultiStateView multiStateView) {
        mUseMultiStateView = true;
        mMultiStateView = multiStateView;
        // State 3 is the one setFirstLoadingAndFailViewDefault fills with the loading layout, so
        // this covers the list until the first answer.
        mMultiStateView.setViewState(3);
    }

    /**
     * 首次加载显示loading，未设置的loading、错误、空视图使用默认布局
     *
     * @param multiStateView
     */
    public void setFirstLoadingAndFailViewDefault(MultiStateView multiStateView) {
        mUseMultiStateView = true;
        mMultiStateView = multiStateView;
        // Only states still lacking a view get defaults: 3 loading, 1 error, 2 empty. The other
        // methods rely on this mapping.
        if (null == mMultiStateView.getView(3)) {
            mMultiStateView.setViewForState(R.layout.common_loading_view, 3);
        }
        if (null == mMultiStateView.getView(1)) {
            mMultiStateView.setViewForState(R.layout.common_error_view, 1);
        }
        if (null == mMultiStateView.getView(2)) {
            mMultiStateView.setViewForState(R.layout.common_empty_view, 2);
        }
        // The error view, custom or default, must contain a view with id retry; its click reloads
        // the committed page, which is 1 before any success.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingStart(mLoadPage);
            }
        });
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

    public void setEmptyViewMessageModelName (String modelName) {
        // Works only while the multi-state view is in use; once the first non-empty page clears
        // the flag, calls do nothing until resetView sets it again.
        if (mUseMultiStateView && null != mMultiStateView) {
            View view = mMultiStateView.getView(2);
            if (null != view) {
                TextView emptyMsg = (TextView) view.findViewById(R.id.emptyMsg);
                if (null != emptyMsg) {
                    emptyMsg.setText(modelName);
                }
            }
        }
    }

    /**
     * 增加一个HeaderView
     *
     * @param headerView
     */
    public void addHeader(View headerView) {
        mHeaderFooterAdapter.addHeader(headerView);
    }

    /**
     * 清空headerView
     */
    public void clearHeader() {
        mHeaderFooterAdapter.clearHeader();
    }

    /**
     * 增加一个footerView
     *
     * @param footerView
     */
    public void addFooter(View footerView) {
        mHeaderFooterAdapter.addFooter(footerView);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        // Holds a single outside listener; a later call replaces the earlier one.
        mOnScrollListener = onScrollListener;
    }

    public LinearLayoutManager getLayoutManager() {
        // Casts the RecyclerView's current manager, so callers may only use this with a linear
        // one.
        return (LinearLayoutManager) mRecyclerView.getLayoutManager();
    }

    /**
     * 开始加载指定页
     *
     * @param nextPage     要加载的页码
     * @param showRefresh 是否展示刷新icon
     */
    public void loadingStart(int nextPage, boolean showRefresh) {
        // mLoading is set before the request so scroll events during the call cannot start another
        // load; tempPage records the page the answer will be committed as.
        mLoading = true;
        tempPage = nextPage;
        // Later pages only set the footer to status 2 before requesting. For page 1 the
        // full-screen loading state takes precedence when the multi-state view is in use.
        // Otherwise the spinner is posted to the view's queue if a SwipeRefreshLayout exists, else
        // the footer gets status 2. showRefresh false skips both. Every branch ends in exactly one
        // loadListData(tempPage) call.
        if (tempPage != 1) {
            if (mLoadMoreView != null) {
                mLoadMoreView.changeStatus(2);
            }
            mListener.loadListData(tempPage);
        } else {
            if (mUseMultiStateView && mMultiStateView != null) {
                mMultiStateView.setViewState(3);
                mListener.loadListData(tempPage);
            } else {
                if (showRefresh) {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(true);
                            }
                        });
                        mListener.loadListData(tempPage);
                    } else {
                        if (mLoadMoreView != null) {
                            mLoadMoreView.changeStatus(2);
                        }
                        mListener.loadListData(tempPage);
                    }
                } else {
                    mListener.loadListData(tempPage);
                }
            }
        }
    }

    public void loadingStart() {
        loadingStart(1, true);
    }

    public void loadingStart(int nextPage) {
        loadingStart(nextPage, true);
    }

    /**
     * 根据总数和每页个数计算是否还有更多数据，并完成加载成功的处理
     *
     * @param list
     * @param totalCount
     * @param pageSize
     */
    public void loadingSuccessByTotalCount(List list, int totalCount, int pageSize) {
        // Ceiling division: totalCount 45 with pageSize 10 gives 4, and the remainder raises it to
        // 5 pages, so a success at tempPage 4 leaves more data and one at 5 does not. pageSize
        // must not be 0, or the division throws ArithmeticException.
        int tempTotalPage = totalCount / pageSize;

        if (totalCount % pageSize != 0) {
            tempTotalPage += 1;
        }

        boolean tempHasMoreData;
        if (tempPage < tempTotalPage) {
            tempHasMoreData = true;
        } else {
            tempHasMoreData = false;
        }
        hasMoreData = tempHasMoreData;
        loadingSuccess(list, hasMoreData);
    }


    /**
     * 此方法里计算当前列表是否加载到最后一页
     *
     * @param list     当前页的列表数据
     * @param pageSize 每页个数
     */
    public void loadingSuccess(List list, int pageSize) {
        // A full page is taken to mean more may follow: 10 items with pageSize 10 gives true, 7
        // gives false, and a null list gives false.
        loadingSuccess(list, list != null && list.size() >= pageSize);
    }

    /**
     * 加载成功
     *
     * @param list        当前页面的数据
     * @param hasMoreData 是否还有更多数据，由调用方计算
     */
    public void loadingSuccess(List list, boolean hasMoreData) {
        // Commits the requested page and clears the busy flag before the views change.
        mLoading = false;
        mLoadPage = tempPage;
        this.hasMoreData = hasMoreData;
        // Footer status 1 when more data follows and 4 when not; an empty first page then
        // overrides it with 5.
        if (hasMoreData) {
            if (mLoadMoreView != null) {
                mLoadMoreView.changeStatus(1);
            }
        } else {
            if (mLoadMoreView != null) {
                mLoadMoreView.changeStatus(4);
            }
        }
        // Page 1 replaces the adapter's list, even when the list is null or empty, and hides the
        // spinner; later pages append.
        if (mLoadPage == 1) {
            if (list == null || list.size() == 0) {
                if (mUseMultiStateView && mMultiStateView != null) {
                    mMultiStateView.setViewState(2);
                }
                if (mLoadMoreView != null) {
                    mLoadMoreView.changeStatus(5);
                }
            } else {
                if (mUseMultiStateView && mMultiStateView != null) {
                    mMultiStateView.setViewState(0);
                    // After the first non-empty page the state view switches to 0 and is turned
                    // off. Later page-1 reloads then use the spinner instead of the full-screen
                    // loading view until resetView turns it back on.
                    mUseMultiStateView = false;
                }
            }
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mAdapter.setList(list);
        } else {
            mAdapter.addList(list);
        }
    }

    /**
     * Commits the page and footer status as loadingSuccess does but takes no list: it only asks
     * the adapter to refresh through dataSetChange, leaving the spinner and multi-state view
     * untouched.
     */
    public void loadingSuccessForTotalList (boolean hasMoreData) {
        mLoading = false;
        mLoadPage = tempPage;
        this.hasMoreData = hasMoreData;
        if (hasMoreData) {
            if (mLoadMoreView != null) {
                mLoadMoreView.changeStatus(1);
            }
        } else {
            if (mLoadMoreView != null) {
                mLoadMoreView.changeStatus(4);
            }
        }
        mAdapter.dataSetChange();
    }

    /**
     * 加载失败的状态
     *
     * @param failMsg
     */
    public void loadingFail(String failMsg) {
        // tempPage is kept, not committed, so the footer's retry re-requests the failed page and a
        // later scroll or tap computes the same page from the unchanged committed one.
        mLoading = false;
        if (tempPage == 1) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // A page-1 failure shows state 1 with the message in errorMsg, or in a toast when that
            // view has none, and returns. Without the state view the footer gets status 3, or a
            // toast shows if there is no footer. The one Toast instance is reused, so a new
            // message replaces the one shown.
            if (mUseMultiStateView && mMultiStateView != null) {
                mMultiStateView.setViewState(1);
                if (failMsg != null) {
                    View view = mMultiStateView.getView(1);
                    TextView errorMsg = (TextView) view.findViewById(R.id.errorMsg);
                    if (errorMsg != null) {
                        errorMsg.setText(failMsg);
                    } else {
                        toast.setText(failMsg);
                        toast.show();
                    }
                }
                return;
            } else if (mLoadMoreView != null) {
                mLoadMoreView.changeStatus(3);
            } else {
                toast.setText(failMsg);
                toast.show();
            }
        } else {
            // Failures on later pages only set the footer to status 3; failMsg is not shown.
            if (mLoadMoreView != null) {
                mLoadMoreView.changeStatus(3);
            }
        }
    }

    /**
     * 外部Manager，瀑布网格尝试使用
     *
     * @param layoutManager
     */
    public void changeLinearLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // Both the RecyclerView and linManager must change together, or the scroll logic would
        // query a manager the list no longer uses.
        mRecyclerView.setLayoutManager(layoutManager);
        linManager = layoutManager;
    }

    // StaggeredGridLayoutManager使用
    private int[] firstPositions;
    private int[] lastPositions;

    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public int getTempPage() {
        return tempPage;
    }

    /**
     * For a list that the caller has already loaded up to tempPage: load-more goes on from the
     * next page.
     */
    public void setTempPage(int tempPage) {
        // Sets both counters to the same page, so nothing counts as pending.
        this.tempPage = tempPage;
        mLoadPage = tempPage;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        // Lets the caller enable or stop scroll-triggered loading without a load.
        this.hasMoreData = hasMoreData;
    }

    /**
     * 手动自动播放
     */
    public void autoPlay() {
        // Makes the same playback call as the idle scroll state, on demand; it does nothing for
        // non-linear managers.
        if (linManager != null && linManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) linManager;
            mAdapter.onScrollPlayVideo(mRecyclerView, linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());

        }
    }
}
