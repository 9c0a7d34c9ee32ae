/*
 * Butter Knife binding for FeedbackAndHelpActivity: it assigns tv_expand and the list from the
 * root view and sends clicks on tv_expand and ll_my_question to expand and toMyQuestion. The
 * clicked views are kept so that unbind can remove their listeners as well as clear the fields.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class FeedbackAndHelpActivity_ViewBinding implements Unbinder {
  private FeedbackAndHelpActivity target;

  private View tvExpandView;
  private View llMyQuestionView;

  @UiThread
  public FeedbackAndHelpActivity_ViewBinding(FeedbackAndHelpActivity target) {
    // Searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackAndHelpActivity_ViewBinding(final FeedbackAndHelpActivity target, View source) {
    this.target = target;

    View view;
    // tv_expand is both a field and a click target, so the view is found once, cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tv_expand' and method 'expand'");
    target.tv_expand = Utils.castView(view, R.id.tv_expand, "field 'tv_expand'", TextView.class);
    tvExpandView = view;
    // Butter Knife's debouncing listener ignores repeat clicks that arrive before the current one
    // is handled, so a quick double tap does not toggle the label twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expand();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // ll_my_question has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_my_question, "method 'toMyQuestion'");
    llMyQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackAndHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_expand = null;
    target.mRecyclerView = null;

    // The listeners are removed so the views no longer call into the activity after unbinding.
    tvExpandView.setOnClickListener(null);
    tvExpandView = null;
    llMyQuestionView.setOnClickListener(null);
    llMyQuestionView = null;
  }
}
