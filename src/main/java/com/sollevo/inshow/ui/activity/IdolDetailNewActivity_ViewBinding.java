/*
 * Binds the views of IdolDetailNewActivity's layout into its fields, and clears them on unbind.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * looks up each id under the given root and assigns the typed view to the matching field.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class IdolDetailNewActivity_ViewBinding implements Unbinder {
  private IdolDetailNewActivity target;

  @UiThread
  public IdolDetailNewActivity_ViewBinding(IdolDetailNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdolDetailNewActivity_ViewBinding(IdolDetailNewActivity target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife's Utils throws if the id is missing or the view is not
    // of the given class, and the quoted field name goes into the error message.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.common_tv_title = Utils.findRequiredViewAsType(source, R.id.common_tv_title, "field 'common_tv_title'", TextView.class);
    target.common_tv_more = Utils.findRequiredViewAsType(source, R.id.common_iv_more, "field 'common_tv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdolDetailNewActivity target = this.target;
    // A binding can be cleared only once: the first call nulls target, so any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the released views be collected while the activity object
    // lives on.
    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.common_tv_title = null;
    target.common_tv_more = null;
  }
}
