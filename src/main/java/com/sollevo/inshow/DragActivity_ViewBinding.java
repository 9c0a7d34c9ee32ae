/*
 * Connects DragActivity's three @BindView fields to views in a layout. The one-argument
 * constructor searches the window's decor view, the two-argument one any given root, and
 * Utils.findRequiredViewAsType fails when an id is missing or has the wrong type. unbind nulls
 * those fields and target, so a second call throws IllegalStateException.
 */
package com.sollevo.inshow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DragActivity_ViewBinding implements Unbinder {
  private DragActivity target;

  @UiThread
  public DragActivity_ViewBinding(DragActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DragActivity_ViewBinding(DragActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.drag_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mDragTotalGroup = Utils.findRequiredViewAsType(source, R.id.drag_total_layout, "field 'mDragTotalGroup'", LinearLayout.class);
    target.mDragEditeTv = Utils.findRequiredViewAsType(source, R.id.drag_edite_tv, "field 'mDragEditeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DragActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDragTotalGroup = null;
    target.mDragEditeTv = null;
  }
}
