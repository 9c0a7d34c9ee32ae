/*
 * Binds MyIdolsActivity's title-bar views for the Butter Knife library and routes search-icon
 * clicks to showSearchView through a debouncing listener. unbind clears the fields and that
 * listener, and throws if called twice.
 */
package com.sollevo.inshow.ui.activity.in;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class MyIdolsActivity_ViewBinding implements Unbinder {
  private MyIdolsActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View searchView;

  @UiThread
  public MyIdolsActivity_ViewBinding(MyIdolsActivity target) {
    // Looks up views from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIdolsActivity_ViewBinding(final MyIdolsActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.common_tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'showSearchView'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    searchView = view;
    // Repeated taps before the first is handled trigger showSearchView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchView();
      }
    });
    target.et_search_txt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'et_search_txt'", EditText.class);
    target.tv_cancel_search = Utils.findRequiredViewAsType(source, R.id.tv_cancel_search, "field 'tv_cancel_search'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIdolsActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_search = null;
    target.et_search_txt = null;
    target.tv_cancel_search = null;
    target.iv_delete = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
