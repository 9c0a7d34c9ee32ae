/*
 * Binds the story fragment's grid, empty view, not-opened panel and apply button to their ids in
 * the given layout, and releases all four on unbind.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendador.android.lib_refresh_and_loadmore.LoadMoreView;
import com.sollevo.inshow.R;

public class IdolDetailStoryFragment_ViewBinding implements Unbinder {
  private IdolDetailStoryFragment target;

  public IdolDetailStoryFragment_ViewBinding(IdolDetailStoryFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has another type,
    // so the layout must contain all four views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LoadMoreView.class);
    target.notOpenLayout = Utils.findRequiredViewAsType(source, R.id.not_open_story_layout, "field 'notOpenLayout'", LinearLayout.class);
    target.tvHelpOpen = Utils.findRequiredViewAsType(source, R.id.tv_help_open, "field 'tvHelpOpen'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local so its fields can still be cleared after this.target is
    // nulled; a second unbind throws because target is already null.
    IdolDetailStoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so they cannot be reached
    // through the fragment after unbinding.
    target.recyclerView = null;
    target.emptyView = null;
    target.notOpenLayout = null;
    target.tvHelpOpen = null;
  }
}
