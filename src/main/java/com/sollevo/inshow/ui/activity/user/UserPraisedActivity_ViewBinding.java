/*
 * Links UserPraisedActivity's three annotated view fields to views found by id in a root view, and
 * unbind clears them again.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.sollevo.inshow.R;

public class UserPraisedActivity_ViewBinding implements Unbinder {
  private UserPraisedActivity target;

  public UserPraisedActivity_ViewBinding(UserPraisedActivity target) {
    // With no root given, the activity's window decor view serves as the root, so it must already
    // hold the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserPraisedActivity_ViewBinding(UserPraisedActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes the lookup fail at bind time rather than
    // leaving a null field.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_stateview, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserPraisedActivity target = this.target;
    // Unbinding a second time is treated as an error, because target was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
  }
}
