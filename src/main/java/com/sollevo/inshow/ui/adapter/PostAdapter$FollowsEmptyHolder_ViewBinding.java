/*
 * Binds the single search Button of an empty-follows row onto PostAdapter.FollowsEmptyHolder and
 * clears it on unbind.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class PostAdapter$FollowsEmptyHolder_ViewBinding implements Unbinder {
  private PostAdapter.FollowsEmptyHolder target;

  public PostAdapter$FollowsEmptyHolder_ViewBinding(PostAdapter.FollowsEmptyHolder target, View source) {
    this.target = target;

    // Throws if source has no btn_to_search view or that view is not a Button, so the row layout
    // must provide it.
    target.btn_to_search = Utils.findRequiredViewAsType(source, R.id.btn_to_search, "field 'btn_to_search'", Button.class);
  }

  @Override
  public void unbind() {
    PostAdapter.FollowsEmptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_to_search = null;
  }
}
