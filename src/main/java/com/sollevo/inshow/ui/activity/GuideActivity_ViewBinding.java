/*
 * Binds GuideActivity's five view fields by id and clears them on unbind, following ButterKnife's
 * Unbinder contract. The one-argument constructor searches the activity's decor view, so the
 * content view must already be set. A missing or wrongly typed view makes the lookup throw with
 * the field name in the message.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.btn_jump = Utils.findRequiredViewAsType(source, R.id.btn_jump, "field 'btn_jump'", Button.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
    target.rl_container = Utils.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.view_temp = Utils.findRequiredView(source, R.id.view_temp, "field 'view_temp'");
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.btn_jump = null;
    target.btn_next = null;
    target.rl_container = null;
    target.view_temp = null;
  }
}
