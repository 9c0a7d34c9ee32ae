/*
 * Wires MyIdolSearchFragment's three bound fields to the views with ids swipe_refresh_layout,
 * multi_state_view and recyclerview inside the source view. Utils.findRequiredViewAsType fails
 * when any id is missing or its view has the wrong type. unbind nulls all three fields along with
 * the target. Because target is cleared on the first call, a second unbind throws
 * IllegalStateException instead of silently succeeding.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.sollevo.inshow.R;

public class MyIdolSearchFragment_ViewBinding implements Unbinder {
  private MyIdolSearchFragment target;

  public MyIdolSearchFragment_ViewBinding(MyIdolSearchFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyIdolSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
  }
}
