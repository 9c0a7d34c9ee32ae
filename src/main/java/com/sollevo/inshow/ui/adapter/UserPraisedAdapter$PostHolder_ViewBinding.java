/*
 * Wires the three views of a UserPraisedAdapter.PostHolder: the constructor looks each one up by
 * id in the item view and stores it on the holder, and unbind drops those references again.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class UserPraisedAdapter$PostHolder_ViewBinding implements Unbinder {
  private UserPraisedAdapter.PostHolder target;

  public UserPraisedAdapter$PostHolder_ViewBinding(UserPraisedAdapter.PostHolder target,
      View source) {
    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserPraisedAdapter.PostHolder target = this.target;
    // A second unbind call finds target already null and throws, instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.iv_pic = null;
    target.iv_type = null;
  }
}
