/*
 * Binding helper that finds the refresh layout, recycler view and empty layout by id in the
 * inflated view and assigns them to the story fragment's fields. unbind nulls all three and throws
 * IllegalStateException on a second call.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollevo.inshow.R;

public class HomeStoryFragment_ViewBinding implements Unbinder {
  private HomeStoryFragment target;

  public HomeStoryFragment_ViewBinding(HomeStoryFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type, so
    // layout edits must keep these ids and classes.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_story_layout, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeStoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
