/*
 * Finds the swipe layout, multi-state view and RecyclerView by id in the given root and stores
 * them in UserApplysActivity's fields. With no root given, the activity window's decor view is
 * searched. No click listeners are attached. unbind clears the three fields and the target, and a
 * second call throws IllegalStateException.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.sollevo.inshow.R;

public class UserApplysActivity_ViewBinding implements Unbinder {
  private UserApplysActivity target;

  @UiThread
  public UserApplysActivity_ViewBinding(UserApplysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserApplysActivity_ViewBinding(UserApplysActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_stateview, "field 'mMultiStateView'", MultiStateView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserApplysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mMultiStateView = null;
    target.mRecyclerView = null;
  }
}
