/*
 * Binds the fragment's recyclerView and emptyView fields to the views with ids recyclerview and
 * empty_view inside the given layout, and clears them again on unbind.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendador.android.lib_refresh_and_loadmore.LoadMoreView;
import com.sollevo.inshow.R;

public class IdolDetailPostFragment_ViewBinding implements Unbinder {
  private IdolDetailPostFragment target;

  public IdolDetailPostFragment_ViewBinding(IdolDetailPostFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the view is
    // missing or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadMoreView.class);
  }

  @Override
  public void unbind() {
    IdolDetailPostFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
