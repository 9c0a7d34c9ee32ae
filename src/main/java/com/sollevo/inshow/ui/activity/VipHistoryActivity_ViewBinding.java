/*
 * Butter Knife binding that sets the activity's RecyclerView field from its view tree and clears
 * it on unbind. The one-argument constructor searches the window's decor view, and a missing
 * recyclerview view throws. A second unbind throws IllegalStateException.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class VipHistoryActivity_ViewBinding implements Unbinder {
  private VipHistoryActivity target;

  public VipHistoryActivity_ViewBinding(VipHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipHistoryActivity_ViewBinding(VipHistoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VipHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
