/*
 * Binds PostHolder's three views from the inflated row view on construction and clears them again
 * in unbind.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class IdolDetailAdapter$PostHolder_ViewBinding implements Unbinder {
  private IdolDetailAdapter.PostHolder target;

  public IdolDetailAdapter$PostHolder_ViewBinding(IdolDetailAdapter.PostHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the layout must contain all three ids.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
  }

  @Override
  public void unbind() {
    IdolDetailAdapter.PostHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind call finds null and
    // throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.iv_pic = null;
    target.iv_type = null;
  }
}
