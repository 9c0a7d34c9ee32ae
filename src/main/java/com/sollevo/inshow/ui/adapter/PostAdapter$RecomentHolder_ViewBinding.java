/*
 * Binds a RecomentHolder row's tv_to_all TextView and its nested RecyclerView, found under
 * R.id.recyclerview, and nulls both on unbind.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class PostAdapter$RecomentHolder_ViewBinding implements Unbinder {
  private PostAdapter.RecomentHolder target;

  public PostAdapter$RecomentHolder_ViewBinding(PostAdapter.RecomentHolder target, View source) {
    this.target = target;

    target.tv_to_all = Utils.findRequiredViewAsType(source, R.id.tv_to_all, "field 'tv_to_all'", TextView.class);
    // The field is mRecyclerView but the id is R.id.recyclerview. A missing id, or a view there
    // that is not a RecyclerView, makes this lookup throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostAdapter.RecomentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_to_all = null;
    target.mRecyclerView = null;
  }
}
