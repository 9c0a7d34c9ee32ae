/*
 * Binds the single RecyclerView of IdolFollowsActivity's layout into its field, and nulls it on
 * unbind. With no explicit root, the lookup searches the window's decor view.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class IdolFollowsActivity_ViewBinding implements Unbinder {
  private IdolFollowsActivity target;

  @UiThread
  public IdolFollowsActivity_ViewBinding(IdolFollowsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdolFollowsActivity_ViewBinding(IdolFollowsActivity target, View source) {
    this.target = target;

    // This is a required lookup, so a missing id or a view that is not a RecyclerView throws at
    // bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdolFollowsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
