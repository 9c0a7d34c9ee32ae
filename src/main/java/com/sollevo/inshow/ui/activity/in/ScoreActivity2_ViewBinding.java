/*
 * Binds ScoreActivity2's list, multi-state and pull-to-refresh views for the Butter Knife library
 * by looking up each required id under a root view. unbind nulls those fields and throws if called
 * again.
 */
package com.sollevo.inshow.ui.activity.in;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.sollevo.inshow.R;

public class ScoreActivity2_ViewBinding implements Unbinder {
  private ScoreActivity2 target;

  @UiThread
  public ScoreActivity2_ViewBinding(ScoreActivity2 target) {
    // Uses the window's decor view as root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreActivity2_ViewBinding(ScoreActivity2 target, View source) {
    this.target = target;

    // Throws IllegalStateException if an id is missing or has another view type, naming the field
    // in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multistateview, "field 'multiStateView'", MultiStateView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreActivity2 target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.multiStateView = null;
    target.mSwipeLayout = null;
  }
}
