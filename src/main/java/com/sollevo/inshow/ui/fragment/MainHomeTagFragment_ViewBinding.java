/*
 * Looks up the fragment's pager, tab strip and drop-down button in the inflated layout and stores
 * them in the fragment's fields. Each lookup throws if the view is missing or has the wrong type.
 * `unbind` clears them and releases the fragment.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sollevo.inshow.R;

public class MainHomeTagFragment_ViewBinding implements Unbinder {
  private MainHomeTagFragment target;

  public MainHomeTagFragment_ViewBinding(MainHomeTagFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_tabmain_viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.tag_select_down = Utils.findRequiredView(source, R.id.tag_select_down, "field 'tag_select_down'");
  }

  @Override
  public void unbind() {
    MainHomeTagFragment target = this.target;
    // A second `unbind` throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.tag_select_down = null;
  }
}
