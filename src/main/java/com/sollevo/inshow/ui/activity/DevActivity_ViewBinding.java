/*
 * Binds DevActivity's two view fields and attaches click handlers for its four @OnClick methods,
 * keeping each clicked view so that unbind can detach its listener. The one-argument constructor
 * looks the views up under the activity's decor view.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class DevActivity_ViewBinding implements Unbinder {
  private DevActivity target;

  private View viewChangeServerType;

  private View viewDialog;

  private View viewToast;

  private View viewBuglyTest;

  public DevActivity_ViewBinding(DevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevActivity_ViewBinding(final DevActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent; the description names both the field and the
    // method that depend on this view.
    view = Utils.findRequiredView(source, R.id.tv_change_server_type, "field 'tv_change_server_type' and method 'changeServerType'");
    target.tv_change_server_type = Utils.castView(view, R.id.tv_change_server_type, "field 'tv_change_server_type'", TextView.class);
    viewChangeServerType = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's frame has
    // passed, so a double tap runs changeServerType only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeServerType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog, "field 'tv_dialog' and method 'showDialog'");
    target.tv_dialog = Utils.castView(view, R.id.tv_dialog, "field 'tv_dialog'", TextView.class);
    viewDialog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
    // The toast and crash-test views have no field in DevActivity, so they are kept only here, for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tv_toast, "method 'showToast_'");
    viewToast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showToast_();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bugly_test, "method 'buglyTest'");
    viewBuglyTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buglyTest();
      }
    });
  }

  @Override
  public void unbind() {
    DevActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_change_server_type = null;
    target.tv_dialog = null;

    // Listeners are removed so that, after unbind, the views no longer reach the activity through
    // the anonymous handlers.
    viewChangeServerType.setOnClickListener(null);
    viewChangeServerType = null;
    viewDialog.setOnClickListener(null);
    viewDialog = null;
    viewToast.setOnClickListener(null);
    viewToast = null;
    viewBuglyTest.setOnClickListener(null);
    viewBuglyTest = null;
  }
}
