/*
 * Connects SettingActivity to its layout. It looks up each required view by id, stores it in the
 * activity's matching field, and attaches click listeners that call the activity's handler
 * methods, such as toDev for the developer row and logout for the logout button. Each view with a
 * click listener is also kept in its own field here, so unbind can detach the listeners. unbind
 * may run once; it clears the target and every view reference, and a second call throws.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which also marks the binding as cleared.
   */
  private SettingActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener; they are read
   * nowhere else.
   */
  private View view7f080501;

  private View view7f0804ed;

  private View view7f0804f6;

  private View view7f0804ee;

  private View view7f0806e3;

  private View view7f0806e0;

  private View view7f0804d5;

  private View view7f0804da;

  private View view7f0804f9;

  private View view7f0804e4;

  private View view7f0804d4;

  private View view7f0804de;

  private View view7f0800a3;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a stored reference and a click listener.
    View view;
    // The description string names the field and appears in the library's error when the id is
    // missing or the view has another type.
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.common_tv_title = Utils.findRequiredViewAsType(source, R.id.common_tv_title, "field 'common_tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_to_dev, "field 'll_to_dev' and method 'toDev'");
    target.ll_to_dev = Utils.castView(view, R.id.ll_to_dev, "field 'll_to_dev'", LinearLayout.class);
    view7f080501 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDev();
      }
    });
    target.switch_notification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'switch_notification'", Switch.class);
    target.switch_remark = Utils.findRequiredViewAsType(source, R.id.switch_remark, "field 'switch_remark'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ll_notification, "field 'll_notification' and method 'changeNotificationSetting'");
    target.ll_notification = Utils.castView(view, R.id.ll_notification, "field 'll_notification'", LinearLayout.class);
    view7f0804ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNotificationSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remark, "field 'll_remark' and method 'changeRemarkSetting'");
    target.ll_remark = Utils.castView(view, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    view7f0804f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRemarkSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notify, "field 'll_notify' and method 'toNotifySetting'");
    target.ll_notify = Utils.castView(view, R.id.ll_notify, "field 'll_notify'", LinearLayout.class);
    view7f0804ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNotifySetting();
      }
    });
    // The views from here on have only a handler, so the activity keeps no field for them; the
    // reference stays in this class.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'toProtocol'");
    view7f0806e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'toPrivacyPolicy'");
    view7f0806e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_acount_setting, "method 'toAcountSetting'");
    view7f0804d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAcountSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cache_clear, "method 'clearCache'");
    view7f0804da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'share'");
    view7f0804f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback_and_help, "method 'feedbackAndHelp'");
    view7f0804e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackAndHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'toAboutUs'");
    view7f0804d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common, "method 'toCommonSetting'");
    view7f0804de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCommonSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the injected fields so the activity no longer points at its views.
    target.tv_cache_size = null;
    target.common_tv_title = null;
    target.ll_to_dev = null;
    target.switch_notification = null;
    target.switch_remark = null;
    target.ll_notification = null;
    target.ll_remark = null;
    target.ll_notify = null;

    // Removes each listener, whose anonymous class holds the activity, and then drops the view
    // reference.
    view7f080501.setOnClickListener(null);
    view7f080501 = null;
    view7f0804ed.setOnClickListener(null);
    view7f0804ed = null;
    view7f0804f6.setOnClickListener(null);
    view7f0804f6 = null;
    view7f0804ee.setOnClickListener(null);
    view7f0804ee = null;
    view7f0806e3.setOnClickListener(null);
    view7f0806e3 = null;
    view7f0806e0.setOnClickListener(null);
    view7f0806e0 = null;
    view7f0804d5.setOnClickListener(null);
    view7f0804d5 = null;
    view7f0804da.setOnClickListener(null);
    view7f0804da = null;
    view7f0804f9.setOnClickListener(null);
    view7f0804f9 = null;
    view7f0804e4.setOnClickListener(null);
    view7f0804e4 = null;
    view7f0804d4.setOnClickListener(null);
    view7f0804d4 = null;
    view7f0804de.setOnClickListener(null);
    view7f0804de = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
  }
}
