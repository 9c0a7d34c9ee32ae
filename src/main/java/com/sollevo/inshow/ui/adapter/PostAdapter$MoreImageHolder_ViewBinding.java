/*
 * Adds the FlyBanner2 view from R.id.flybanner to the shared post-row bindings for a
 * PostAdapter.MoreImageHolder; the superclass constructor binds the common views first.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.widget.FlyBanner2;

public class PostAdapter$MoreImageHolder_ViewBinding extends PostAdapter$BaseItemViewHolder_ViewBinding {
  private PostAdapter.MoreImageHolder target;

  public PostAdapter$MoreImageHolder_ViewBinding(PostAdapter.MoreImageHolder target, View source) {
    super(target, source);
    this.target = target;

    target.flyBanner = Utils.findRequiredViewAsType(source, R.id.flybanner, "field 'flyBanner'", FlyBanner2.class);
  }

  @Override
  public void unbind() {
    PostAdapter.MoreImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flyBanner = null;

    // This runs after this class has nulled its own target, so a second unbind throws at the check
    // above before it reaches the base bindings.
    super.unbind();
  }
}
