/*
 * Butter Knife binding for MainInFragment. The constructor finds the three views annotated with
 * @BindView by id in the inflated layout and assigns them to the fragment's fields. It fails if a
 * view is missing or has the wrong type. unbind nulls those fields and the target, and may run
 * only once.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.widget.MyTabLayout;

public class MainInFragment_ViewBinding implements Unbinder {
  private MainInFragment target;

  public MainInFragment_ViewBinding(MainInFragment target, View source) {
    this.target = target;

    target.mTabLayoutTop = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayoutTop'", MyTabLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainInFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayoutTop = null;
    target.mSwipeLayout = null;
    target.mRecyclerView = null;
  }
}
