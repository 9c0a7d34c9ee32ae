/*
 * Looks up the four annotated views of IdolPostsActivity2 by resource id and stores them in its
 * fields, with Utils failing when a required view is missing or of the wrong type. unbind clears
 * those fields again.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class IdolPostsActivity2_ViewBinding implements Unbinder {
  private IdolPostsActivity2 target;

  public IdolPostsActivity2_ViewBinding(IdolPostsActivity2 target) {
    // Given only the activity, all lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IdolPostsActivity2_ViewBinding(IdolPostsActivity2 target, View source) {
    this.target = target;

    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.common_tv_title, "field 'tv_title'", TextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.common_tv_title_right, "field 'tv_follow'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IdolPostsActivity2 target = this.target;
    // unbind can be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_root = null;
    target.tv_title = null;
    target.tv_follow = null;
    target.mRecyclerView = null;
  }
}
