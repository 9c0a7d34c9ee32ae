/*
 * Butter Knife binding that sets the activity's pager field from its view tree and clears it on
 * unbind. The one-argument constructor searches the window's decor view, and a missing view_pager
 * or one of the wrong type throws. A second unbind throws IllegalStateException.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.widget.VerticalViewPager;

public class StoryPlayListActivity_ViewBinding implements Unbinder {
  private StoryPlayListActivity target;

  public StoryPlayListActivity_ViewBinding(StoryPlayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoryPlayListActivity_ViewBinding(StoryPlayListActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    StoryPlayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
