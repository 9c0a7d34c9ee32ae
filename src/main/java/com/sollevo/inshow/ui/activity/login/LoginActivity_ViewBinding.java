/*
 * Connects a LoginActivity's views to its fields and click handlers, and later undoes that wiring.
 * The constructor looks up each required view under the source view, assigns it to the matching
 * activity field, and attaches debouncing click listeners that call changeCheckBox, protocolUser
 * and protocolPrivacy. It also keeps its own references to those three clicked views, so unbind
 * can detach their listeners after the activity's fields are cleared. unbind works once per
 * instance; calling it again throws.
 */
package com.sollevo.inshow.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  private LoginActivity target;

  private View tvHintView;

  private View tvProtocolUserView;

  private View tvProtocolPrivacyView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be in
    // its window or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not the given class; the
    // quoted text only names the field in that error.
    target.tv_to_dev = Utils.findRequiredViewAsType(source, R.id.tv_to_dev, "field 'tv_to_dev'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.btn_get_verification_code = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btn_get_verification_code'", Button.class);
    target.cb_protocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cb_protocol'", CheckBox.class);
    // tv_hint is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tv_hint' and method 'changeCheckBox'");
    target.tv_hint = Utils.castView(view, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    tvHintView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls changeCheckBox
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCheckBox();
      }
    });
    target.iv_login_by_qq = Utils.findRequiredViewAsType(source, R.id.iv_login_by_qq, "field 'iv_login_by_qq'", ImageView.class);
    target.iv_login_by_wx = Utils.findRequiredViewAsType(source, R.id.iv_login_by_wx, "field 'iv_login_by_wx'", ImageView.class);
    target.iv_login_by_wb = Utils.findRequiredViewAsType(source, R.id.iv_login_by_wb, "field 'iv_login_by_wb'", ImageView.class);
    // tv_protocol_user has no field on the activity; this reference is the only one unbind can use
    // to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_protocol_user, "method 'protocolUser'");
    tvProtocolUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocolUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol_privacy, "method 'protocolPrivacy'");
    tvProtocolPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocolPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call fails here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_to_dev = null;
    target.et_phone = null;
    target.btn_get_verification_code = null;
    target.cb_protocol = null;
    target.tv_hint = null;
    target.iv_login_by_qq = null;
    target.iv_login_by_wx = null;
    target.iv_login_by_wb = null;

    // Removing the listeners drops each view's hold on the activity, which every anonymous
    // listener captures as target.
    tvHintView.setOnClickListener(null);
    tvHintView = null;
    tvProtocolUserView.setOnClickListener(null);
    tvProtocolUserView = null;
    tvProtocolPrivacyView.setOnClickListener(null);
    tvProtocolPrivacyView = null;
  }
}
