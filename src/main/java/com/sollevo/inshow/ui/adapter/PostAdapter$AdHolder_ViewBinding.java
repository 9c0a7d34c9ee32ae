/*
 * Binds an ad row's two LinearLayouts, the ad container and the VIP tip, onto a
 * PostAdapter.AdHolder, and clears them again on unbind.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class PostAdapter$AdHolder_ViewBinding implements Unbinder {
  private PostAdapter.AdHolder target;

  public PostAdapter$AdHolder_ViewBinding(PostAdapter.AdHolder target, View source) {
    this.target = target;

    target.fl_ad_container = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'fl_ad_container'", LinearLayout.class);
    target.ll_vip_tip = Utils.findRequiredViewAsType(source, R.id.ll_vip_tip, "field 'll_vip_tip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostAdapter.AdHolder target = this.target;
    // A second unbind fails here because the first one nulled target, so a cleared holder cannot
    // be cleared again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_ad_container = null;
    target.ll_vip_tip = null;
  }
}
