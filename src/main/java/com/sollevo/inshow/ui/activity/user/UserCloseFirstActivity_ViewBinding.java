/*
 * Binds the next button of UserCloseFirstActivity so a click calls its next method, through
 * ButterKnife's debouncing listener, which drops rapid repeat clicks. The one-argument constructor
 * searches the window's decor view. Unbind detaches the listener and drops both references, and a
 * second unbind throws.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class UserCloseFirstActivity_ViewBinding implements Unbinder {
  private UserCloseFirstActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View view7f0800a6;

  public UserCloseFirstActivity_ViewBinding(UserCloseFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCloseFirstActivity_ViewBinding(final UserCloseFirstActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    view7f0800a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0800a6.setOnClickListener(null);
    view7f0800a6 = null;
  }
}
