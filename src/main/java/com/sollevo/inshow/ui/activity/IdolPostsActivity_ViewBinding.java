/*
 * Binds an IdolPostsActivity's views to its fields by resource id and clears them again on unbind.
 * The one-argument constructor looks the views up in the activity's window decor view. Each lookup
 * is required, so a missing or wrongly typed view makes construction fail instead of leaving a
 * null field. unbind may run only once: it drops its target first and throws on a second call.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class IdolPostsActivity_ViewBinding implements Unbinder {
  private IdolPostsActivity target;

  public IdolPostsActivity_ViewBinding(IdolPostsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdolPostsActivity_ViewBinding(IdolPostsActivity target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.common_tv_title, "field 'tv_title'", TextView.class);
    // The title bar's right-hand text view is exposed to the activity under the field name
    // tv_follow.
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.common_tv_title_right, "field 'tv_follow'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IdolPostsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root = null;
    target.tv_title = null;
    target.tv_follow = null;
    target.mSwipeLayout = null;
    target.mRecyclerView = null;
  }
}
