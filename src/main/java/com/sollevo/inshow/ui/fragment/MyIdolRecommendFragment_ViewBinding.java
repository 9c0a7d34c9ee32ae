/*
 * Wires MyIdolRecommendFragment's swipe refresh layout and recyclerview fields to the views with
 * matching ids in the source view, failing through Utils.findRequiredViewAsType when one is
 * missing or of the wrong type. unbind nulls both fields and the target, so calling it again
 * throws IllegalStateException.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class MyIdolRecommendFragment_ViewBinding implements Unbinder {
  private MyIdolRecommendFragment target;

  public MyIdolRecommendFragment_ViewBinding(MyIdolRecommendFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyIdolRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.recyclerview = null;
  }
}
