/*
 * Wraps a caller's BaseAdapter in a BaseHeaderFooterAdapter, attaches that wrapper to the
 * RecyclerView, and drives paging in both directions from scroll events. The constructor forwards
 * the inner adapter's change notifications to the wrapper. It also adds a scroll listener that
 * starts before- or after-loads at the list edges and hands visible ranges to the adapter's video
 * methods. Callers report results through loadingFirstSuccess and the loadingMore…Success/Failure
 * methods. These clear the in-flight flags, update the has-more flags and set the optional
 * header/footer LoadMoreView status: 1 with more data, 2 while loading, 3 after failure, 4 when
 * nothing is left.
 */
package com.zendador.android.lib_refresh_and_loadmore;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseHeaderFooterAdapter;

import java.util.List;

/**
 * 使用它之后就不要再调用 recyclerView.setAdapter，
 * adapter 通过构造方法传入
 */

public class LoadMoreHelper<T> {
    final String TAG = "LoadMoreHelper";

    /**
     * Inner adapter that holds the data; setList, addList and addListToForst are called on it,
     * never on the wrapper.
     */
    private BaseAdapter mAdapter;
    /**
     * The adapter actually attached to the RecyclerView, so its positions include header and
     * footer rows.
     */
    BaseHeaderFooterAdapter<T> mHeaderFooterAdapter;
    private Context mContext;
    private RecyclerView mRecyclerView;
    /**
     * Called without a null check at the start of every load, so it must not be null.
     */
    OnLoadMoreListener mListener;
    public interface OnLoadMoreListener {
        void loadAfterData();

        void loadBeforeData();
    }

    /**
     * Both views stay null until the matching addLoadMore…View call, and every status update
     * checks for null first.
     */
    LoadMoreView mLoadMoreAfterView;
    LoadMoreView mLoadMoreBeforeView;
    /**
     * Visible-position logic runs only when this is a LinearLayoutManager.
     */
    RecyclerView.LayoutManager linManager;
    /**
     * Optional extra listener that receives every scroll event before the helper's own paging
     * checks.
     */
    RecyclerView.OnScrollListener mOnScrollListener;

    public LoadMoreHelper(Context context, RecyclerView recyclerView, BaseAdapter adapter, OnLoadMoreListener listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        this.mListener = listener;
        // An existing layout manager is kept; a LinearLayoutManager is created only when none is
        // set.
        linManager = mRecyclerView.getLayoutManager();
        if (linManager == null) {
            linManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(linManager);
        }
        mHeaderFooterAdapter = new BaseHeaderFooterAdapter<>(adapter);

        mAdapter.setHeaderFooterAdapter(mHeaderFooterAdapter);
        // The wrapper is the attached adapter, so the inner adapter's notifications are relayed to
        // it with positions passed through unchanged.
        mAdapter.setOnDataChangeListener(new BaseAdapter.OnDataChangeListener() {
            @Override
            public void notifyDataSetChanged() {
                mHeaderFooterAdapter.notifyDataSetChanged();
            }

            @Override
            public void notifyItemRemoved(int position) {
                mHeaderFooterAdapter.notifyItemRemoved(position);
            }

            @Override
            public void notifyItemInserted(int position) {
                mHeaderFooterAdapter.notifyItemInserted(position);
            }

            @Override
            public void notifyItemChanged(int position) {
                mHeaderFooterAdapter.notifyItemChanged(position);
            }

            @Override
            public void notifyItemRangeChanged(int positionStart, int itemCount) {
                mHeaderFooterAdapter.notifyItemRangeChanged(positionStart, itemCount);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mOnScrollListener != null){
                    mOnScrollListener.onScrolled(recyclerView, dx, dy);
                }
                // With a non-linear layout manager both positions stay 0: the top check then fires
                // on any upward scroll, and the bottom check fires only when there is at most one
                // item.
                int lastVisibleItemPosition = 0;
                int firstVisibleItemPosition;
                if (linManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) linManager).findLastVisibleItemPosition();
                    firstVisibleItemPosition = ((LinearLayoutManager) linManager).findFirstCompletelyVisibleItemPosition();
                    // The visible range and 0.2f are handed to the adapter so it can release
                    // videos while scrolling.
                    adapter.onScrollReleaseAllVideos(firstVisibleItemPosition, lastVisibleItemPosition, .2f);
                } else {
                    firstVisibleItemPosition = 0;
                }
                // 顶部: 第一个完全可见项是第 0 项 && 向顶部滚动 && 不是在加载前序数据 && 有前序数据，加载前序数据
                if ((firstVisibleItemPosition == 0) && (dy < 0) && !mLoadingMoreBefore && hasMoreBeforeData) {
                    loadBeforeDataStart();
                }
                //底部：可见 recy 倒数第一项是 是真实数据底部
                if (lastVisibleItemPosition >= (linManager.getItemCount() - 1) && dy > 0 && !mLoadingMoreAfter && hasMoreAfterData) {
                    loadAfterDataStart();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mOnScrollListener != null){
                    mOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 停止滚动时播放可见范围内的视频
                        if (linManager instanceof LinearLayoutManager) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) linManager;
                            int firstPos = layoutManager.findFirstVisibleItemPosition();
                            int lastPos = layoutManager.findLastVisibleItemPosition();
                            adapter.onScrollPlayVideo(recyclerView, firstPos, lastPos);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        // Set after both listeners are wired, so the first layout already goes through the
        // wrapper.
        recyclerView.setAdapter(mHeaderFooterAdapter); //最后再 setadapter
    }

    /**
     * 添加加载前序数据的头部 view
     */
    public void addLoadMoreBeforeView() {
        mLoadMoreBeforeView = new LoadMoreView(mContext);
        mLoadMoreBeforeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header shows status 1 immediately, while the footer gets its first status only in
        // loadingFirstSuccess.
        mLoadMoreBeforeView.changeStatus(1);
        mHeaderFooterAdapter.addHeader(mLoadMoreBeforeView);
        mLoadMoreBeforeView.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void loadNext() {
                loadBeforeDataStart();
            }

            @Override
            public void retryLoad() {
                // Retry sets the loading flag and status 2 before the request, as loadNext does.
                loadBeforeDataStart();
            }
        });
    }

    /**
     * 添加加载后序数据的底部 view
     */
    public void addLoadMoreAfterView() {
        mLoadMoreAfterView = new LoadMoreView(mContext);
        mLoadMoreAfterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderFooterAdapter.addFooter(mLoadMoreAfterView);
        mLoadMoreAfterView.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void loadNext() {
                loadAfterDataStart();
            }

            @Override
            public void retryLoad() {
                // Retry sets the loading flag and status 2 before the request, as loadNext does.
                loadAfterDataStart();
            }
        });
    }


    private void loadBeforeDataStart() {
        Log.i(TAG, "loadBeforeDataStart()");
        mLoadingMoreBefore = true;
        if (mLoadMoreBeforeView != null) {
            // A value of 0 means not yet measured. The layout listener removes itself after one
            // callback, so it is registered again only if the measured height was 0.
            if (loadMoreViewHeight == 0) { //只计算一次
                mLoadMoreBeforeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mLoadMoreBeforeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        loadMoreViewHeight = mLoadMoreBeforeView.getHeight();
                        Log.i(TAG, "loadMoreViewHeight: " + loadMoreViewHeight);
                    }
                });
            }

            mLoadMoreBeforeView.changeStatus(2);
        }
        // The caller must later call loadingMoreBeforeDataSuccess or …Failure; otherwise
        // mLoadingMoreBefore stays true and no further top loads trigger.
        mListener.loadBeforeData();
    }

    private void loadAfterDataStart() {
        Log.i(TAG, "loadAfterDataStart()");
        mLoadingMoreAfter = true;
        if (mLoadMoreAfterView != null) {
            mLoadMoreAfterView.changeStatus(2);
        }
        mListener.loadAfterData();
    }

    boolean mLoadingMoreBefore = false;
    boolean mLoadingMoreAfter = false;
    /**
     * Both stay false until loadingFirstSuccess, so scrolling cannot trigger any load before the
     * first page arrives.
     */
    boolean hasMoreBeforeData = false;
    boolean hasMoreAfterData = false;

    /**
     * Header height in pixels, later used as the offset when restoring position after a prepend.
     */
    int loadMoreViewHeight;

    /**
     * Only the footer status is updated here, and the loading flags are left as they are.
     */
    public void loadingFirstSuccess(List data, boolean hasMoreBefore, boolean hasMoreAfter) {
        hasMoreBeforeData = hasMoreBefore;
        hasMoreAfterData = hasMoreAfter;
        setLoadMoreViewStatus(mLoadMoreAfterView, hasMoreAfter);
        mAdapter.setList(data);
    }

    private void setLoadMoreViewStatus(LoadMoreView view, boolean hasMoreData) {
        if (hasMoreData) {
            if (view != null) {
                view.changeStatus(1);
            }
        } else {
            if (view != null) {
                view.changeStatus(4);
            }
        }
    }

    /**
     * Clearing the flag lets scrolling or the view's retryLoad start the request again; status 3
     * marks the failure on the footer.
     */
    public void loadingMoreAfterDataFailure() {
        mLoadingMoreAfter = false;
        if (mLoadMoreAfterView != null) {
            mLoadMoreAfterView.changeStatus(3);
        }
    }

    public void loadingMoreBeforeDataFailure() {
        mLoadingMoreBefore = false;
        if (mLoadMoreBeforeView != null) {
            mLoadMoreBeforeView.changeStatus(3);
        }
    }

    public void loadingMoreAfterDataSuccess(List data, int pageSize) {
        mLoadingMoreAfter = false;
        // Example with pageSize 20: 20 items keeps hasMore true, 19 sets it false, and null sets
        // it false while still being passed to addList.
        if (data == null || (data.size() < pageSize)) {
            hasMoreAfterData = false;
        } else {
            hasMoreAfterData = true;
        }
        setLoadMoreViewStatus(mLoadMoreAfterView, hasMoreAfterData);
        mAdapter.addList(data);
    }

    public void loadingMoreBeforeDataSuccess(List data, int pageSize) {
        mLoadingMoreBefore = false;
        if (data == null || (data.size() < pageSize)) {
            hasMoreBeforeData = false;
        } else {
            hasMoreBeforeData = true;
        }
        setLoadMoreViewStatus(mLoadMoreBeforeView, hasMoreBeforeData);
        // New items go in front of the existing ones.
        mAdapter.addListToForst(data);
        //recv滑到之前的位置
        if (data == null) {
            return;
        }
        // With the header at 0 and N new rows at 1..N, position N+1 is the row that was first
        // before the prepend. For example, 10 new rows give position 11.
        int firstVisibleItem = data.size() + 1;
        mRecyclerView.scrollToPosition(firstVisibleItem);
        // The offset of the header height keeps the previous first row just below where the header
        // sits.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(firstVisibleItem, loadMoreViewHeight);
        }

    }

    /**
     * Replaces any earlier listener; only one extra listener is held.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * 播放可见范围内的视频
     */
    public void autoPlay() {
        // Same range logic as the idle scroll state, so it can be called after data first appears,
        // when no scroll has happened yet.
        if (linManager != null && linManager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) linManager;
            int firstPos = layoutManager.findFirstVisibleItemPosition();
            int lastPos = layoutManager.findLastVisibleItemPosition();
            mAdapter.onScrollPlayVideo(mRecyclerView, firstPos, lastPos);
        }
    }

}
