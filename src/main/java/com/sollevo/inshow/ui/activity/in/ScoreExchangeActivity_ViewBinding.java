/*
 * Binds the score-exchange screen's remaining-score text and exchange button into the activity's
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view. Unbind may run only once, because a second call finds the target already null and
 * throws.
 */
package com.sollevo.inshow.ui.activity.in;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class ScoreExchangeActivity_ViewBinding implements Unbinder {
  private ScoreExchangeActivity target;

  public ScoreExchangeActivity_ViewBinding(ScoreExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScoreExchangeActivity_ViewBinding(ScoreExchangeActivity target, View source) {
    this.target = target;

    target.tv_remain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'tv_remain'", TextView.class);
    target.btn_exchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btn_exchange'", Button.class);
  }

  @Override
  public void unbind() {
    ScoreExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_remain = null;
    target.btn_exchange = null;
  }
}
