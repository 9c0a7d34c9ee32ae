/*
 * Wires MyIdolFragment's bound fields to the views with ids swipe_refresh_layout and recyclerview
 * inside the given source view. Utils.findRequiredViewAsType fails when an id is missing or of the
 * wrong type. unbind nulls both fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class MyIdolFragment_ViewBinding implements Unbinder {
  private MyIdolFragment target;

  public MyIdolFragment_ViewBinding(MyIdolFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyIdolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
