/*
 * Extends the shared post-row bindings with one ImageView, iv_single_pic, for a
 * PostAdapter.SingleImageHolder.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class PostAdapter$SingleImageHolder_ViewBinding extends PostAdapter$BaseItemViewHolder_ViewBinding {
  private PostAdapter.SingleImageHolder target;

  public PostAdapter$SingleImageHolder_ViewBinding(PostAdapter.SingleImageHolder target, View source) {
    // The base constructor runs first and binds the fifteen common views from the same source
    // view.
    super(target, source);
    this.target = target;

    target.iv_single_pic = Utils.findRequiredViewAsType(source, R.id.iv_single_pic, "field 'iv_single_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostAdapter.SingleImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_single_pic = null;

    // Base fields are cleared last, after this class's own field, so each level checks and clears
    // only its own target.
    super.unbind();
  }
}
