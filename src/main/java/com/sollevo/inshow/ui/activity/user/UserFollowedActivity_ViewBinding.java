/*
 * Binds the swipe refresh layout and recycler view of UserFollowedActivity by id into its fields,
 * and fails if either is missing or of the wrong type. The one-argument constructor searches the
 * window's decor view.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class UserFollowedActivity_ViewBinding implements Unbinder {
  private UserFollowedActivity target;

  public UserFollowedActivity_ViewBinding(UserFollowedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserFollowedActivity_ViewBinding(UserFollowedActivity target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The field is cleared before the views, so a second unbind throws rather than nulling the
    // activity's fields again.
    UserFollowedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
  }
}
