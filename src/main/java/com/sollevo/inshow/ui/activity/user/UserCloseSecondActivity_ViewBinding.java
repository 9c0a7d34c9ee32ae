/*
 * Binds the radio group and confirm button of UserCloseSecondActivity by id into its fields, and
 * fails if the layout lacks either one or it has the wrong type. The one-argument constructor uses
 * the window's decor view as the search root.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class UserCloseSecondActivity_ViewBinding implements Unbinder {
  private UserCloseSecondActivity target;

  public UserCloseSecondActivity_ViewBinding(UserCloseSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCloseSecondActivity_ViewBinding(UserCloseSecondActivity target, View source) {
    this.target = target;

    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared first. A second unbind then
    // throws instead of nulling the fields again.
    UserCloseSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.confirmBtn = null;
  }
}
