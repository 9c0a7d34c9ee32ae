/*
 * Binds the root layout, the title, the follow button and the list of IdolPostDetailActivity's
 * layout into its fields, and nulls all four on unbind. The one-argument constructor searches the
 * window's decor view. The two-argument form looks up each view under the given root.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class IdolPostDetailActivity_ViewBinding implements Unbinder {
  private IdolPostDetailActivity target;

  @UiThread
  public IdolPostDetailActivity_ViewBinding(IdolPostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdolPostDetailActivity_ViewBinding(IdolPostDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, throws with the quoted
    // field name, so the activity never receives a partial binding.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.common_tv_title, "field 'tv_title'", TextView.class);
    // The follow button is bound from the title bar's right-hand text view.
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.common_tv_title_right, "field 'tv_follow'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdolPostDetailActivity target = this.target;
    // Unbind can run only once per binding. The second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root = null;
    target.tv_title = null;
    target.tv_follow = null;
    target.mRecyclerView = null;
  }
}
