/*
 * Connects a LoginByCodeActivity's code field, hint, resend text and login button to its fields,
 * and routes clicks on the resend text and the button to resendVerificationCode and login. The two
 * clicked views are also kept here, so unbind can remove their listeners after it clears the
 * activity's fields. unbind may run once per instance.
 */
package com.sollevo.inshow.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private LoginByCodeActivity target;

  private View tvSendVerificationCodeView;

  private View btnLoginView;

  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target) {
    // The decor view is the lookup root, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    View view;
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // The resend text is both field and click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_send_verification_code, "field 'tv_send_code' and method 'resendVerificationCode'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_verification_code, "field 'tv_send_code'", TextView.class);
    tvSendVerificationCodeView = view;
    // Debouncing ignores rapid repeat taps. The activity's own setClickable(false) is what blocks
    // resends during the countdown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginByCodeActivity target = this.target;
    // A repeated unbind throws here and leaves the views unchanged.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_verification_code = null;
    target.tv_hint = null;
    target.tv_send_code = null;
    target.btn_login = null;

    // Clearing listeners releases the activity, which each anonymous listener holds as target.
    tvSendVerificationCodeView.setOnClickListener(null);
    tvSendVerificationCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
