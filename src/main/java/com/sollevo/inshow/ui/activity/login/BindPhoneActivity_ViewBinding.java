/*
 * Wires the bind-phone layout to BindPhoneActivity. Three edit texts and the send-code text are
 * stored into its fields. The send-code view calls sendVerificationCode, and both the title-bar
 * right view and the confirm button call commit. Each click goes through
 * DebouncingOnClickListener. The three clicked views are kept here so that unbind can detach their
 * listeners after nulling the activity's fields.
 */
package com.sollevo.inshow.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View sendCodeView;
  private View titleRightView;
  private View confirmView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    target.et_invitation_code = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'et_invitation_code'", EditText.class);
    View source1;
    // One lookup serves both as the tv_send_code field and as the click source, so a missing-view
    // error names both the field and the method.
    source1 = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'tv_send_code' and method 'sendVerificationCode'");
    target.tv_send_code = Utils.castView(source1, R.id.tv_send_verification_code, "field 'tv_send_code'", TextView.class);
    sendCodeView = source1;
    source1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerificationCode();
      }
    });
    // The title-bar right view is only a click target and is not stored in the activity; like the
    // confirm button, it triggers commit.
    source1 = Utils.findRequiredView(source, R.id.common_tv_title_right, "method 'commit'");
    titleRightView = source1;
    source1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    source1 = Utils.findRequiredView(source, R.id.btn_confirm, "method 'commit'");
    confirmView = source1;
    source1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_verification_code = null;
    target.et_invitation_code = null;
    target.tv_send_code = null;

    // Listeners are cleared before the views are dropped, so a view that outlives this binding no
    // longer calls into the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
