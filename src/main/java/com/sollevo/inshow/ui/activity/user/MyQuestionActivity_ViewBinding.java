/*
 * Butter Knife binding for MyQuestionActivity. The constructor finds each bound view by id in the
 * source view and assigns it to the activity's field, then wires the tv_submit click to
 * target.submit through a debouncing listener. unbind reverses this by clearing the fields and the
 * click listener, and a second call throws.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class MyQuestionActivity_ViewBinding implements Unbinder {
  private MyQuestionActivity target;

  /**
   * Holds the submit view so that unbind can remove its listener.
   */
  private View view7f080704;

  @UiThread
  public MyQuestionActivity_ViewBinding(MyQuestionActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuestionActivity_ViewBinding(final MyQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and its
    // message names the field.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.feed_type_tv_0 = Utils.findRequiredViewAsType(source, R.id.feed_type_tv_0, "field 'feed_type_tv_0'", TextView.class);
    target.feed_type_tv_1 = Utils.findRequiredViewAsType(source, R.id.feed_type_tv_1, "field 'feed_type_tv_1'", TextView.class);
    target.feed_type_tv_2 = Utils.findRequiredViewAsType(source, R.id.feed_type_tv_2, "field 'feed_type_tv_2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view7f080704 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so submit is not sent twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuestionActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.et_phone = null;
    target.mRecyclerView = null;
    target.feed_type_tv_0 = null;
    target.feed_type_tv_1 = null;
    target.feed_type_tv_2 = null;

    view7f080704.setOnClickListener(null);
    view7f080704 = null;
  }
}
