/*
 * Extends the shared post-row bindings with a JzvdStd video player and the rl_container view for a
 * PostAdapter.VideoHolder, clearing both before the base fields on unbind.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;

import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.sollevo.inshow.R;

public class PostAdapter$VideoHolder_ViewBinding extends PostAdapter$BaseItemViewHolder_ViewBinding {
  private PostAdapter.VideoHolder target;

  public PostAdapter$VideoHolder_ViewBinding(PostAdapter.VideoHolder target, View source) {
    super(target, source);
    this.target = target;

    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    // Unlike the other lookups this one does no type check, so any view with the id rl_container
    // satisfies it; only a missing view throws.
    target.rl_container = Utils.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
  }

  @Override
  public void unbind() {
    PostAdapter.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.rl_container = null;

    super.unbind();
  }
}
