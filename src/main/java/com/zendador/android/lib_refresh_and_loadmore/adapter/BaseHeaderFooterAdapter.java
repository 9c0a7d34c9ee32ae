/*
 * Combines header views, the wrapped adapter's items and footer views into one position list. With
 * 2 headers, 5 items and 1 footer, positions 0–1 are headers, 2–6 map to inner items 0–4 and 7 is
 * the footer. Each header and footer gets its own view type, its base plus its index, so
 * onCreateViewHolder can look up the exact View to wrap; every other type is created by the inner
 * adapter. Header and footer holders are never bound; only inner holders reach the inner adapter,
 * with the header count subtracted.
 */
package com.zendador.android.lib_refresh_and_loadmore.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its items and footer views after them.
 * The inner adapter is bound with list indexes, so position 0 is its first item whatever the
 * header count. T is the type argument of the helper that owns this wrapper.
 */
public class BaseHeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 头部和底部view的viewType起始值，内部adapter的viewType不能与之重复
    private static final int TYPE_HEADER = 100000;
    /**
     * Header types fill 100000 up to 199999, so the two ranges stay apart as long as there are
     * fewer than 100000 headers.
     */
    private static final int TYPE_FOOTER = 200000;

    private RecyclerView.Adapter mAdapter;
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFooterViews = new ArrayList<>();

    public BaseHeaderFooterAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 增加一个headerView，由调用方通知刷新
     */
    public void addHeader(View headerView) {
        mHeaderViews.add(headerView);
    }

    /**
     * 增加一个footerView，由调用方通知刷新
     */
    public void addFooter(View footerView) {
        mFooterViews.add(footerView);
    }

    public void clearHeader() {
        mHeaderViews.clear();
        // Unlike addHeader and addFooter, this notifies the RecyclerView itself.
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public static boolean isStaggeredGridLayout(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The layout params are StaggeredGridLayoutManager.LayoutParams only when the list is laid
        // out by that manager.
        return layoutParams instanceof StaggeredGridLayoutManager.LayoutParams;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = mHeaderViews.size();
        if (position < headerCount) {
            // For example, the second header (position 1) gets type 100001.
            return TYPE_HEADER + position;
        }
        int innerCount = mAdapter.getItemCount();
        if (position < headerCount + innerCount) {
            // The inner adapter is asked with its own index, so with 2 headers, position 4 asks
            // for inner item 2.
            return mAdapter.getItemViewType(position - headerCount);
        }
        // With 2 headers and 5 items, position 7 gives 200000 + 7 − 2 − 5 = 200000, the first
        // footer.
        return TYPE_FOOTER + position - headerCount - innerCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer range is tested first because a footer type such as 200000 is also at least
        // TYPE_HEADER. The size bounds send inner types outside both ranges on to the inner
        // adapter.
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < mFooterViews.size()) {
            return new HeaderFooterHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER && viewType - TYPE_HEADER < mHeaderViews.size()) {
            return new HeaderFooterHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderFooterHolder) {
            // A header or footer holder already wraps its finished View, so there is nothing to
            // bind.
            return;
        }
        // With 2 headers, position 6 binds inner item 4.
        mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 瀑布流中头部和底部占满一行
        if (holder instanceof HeaderFooterHolder && isStaggeredGridLayout(holder)) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    static class HeaderFooterHolder extends RecyclerView.ViewHolder {
        HeaderFooterHolder(View itemView) {
            super(itemView);
        }
    }
}
