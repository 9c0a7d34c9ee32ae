/*
 * Links MainSearchFragment's six view fields to views found by id in the given root, using
 * ButterKnife's required lookups, and routes taps on tv_search to toSearch through a
 * DebouncingOnClickListener. unbind clears the fields and the click listener. It drops the target
 * first, so a second call throws.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class MainSearchFragment_ViewBinding implements Unbinder {
  private MainSearchFragment target;

  /**
   * Kept so that unbind can remove the click listener after the fragment's fields are cleared.
   */
  private View tvSearchView;

  public MainSearchFragment_ViewBinding(final MainSearchFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and castView checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'toSearch'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mHotLayout = Utils.findRequiredViewAsType(source, R.id.search_hot_layout, "field 'mHotLayout'", LinearLayout.class);
    target.mHotListview = Utils.findRequiredViewAsType(source, R.id.search_hot_listview, "field 'mHotListview'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MainSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search = null;
    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.mHotLayout = null;
    target.mHotListview = null;
    target.mScrollView = null;

    // Removing the listener releases the anonymous class's captured reference to the fragment.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
