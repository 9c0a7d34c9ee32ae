/*
 * Connects the eleven view fields of a feedback-history row holder to the views of its inflated
 * row, and clears them again. The constructor looks up each id under source and casts it to the
 * field's type. Butterknife's findRequiredViewAsType throws if a view is absent or of another
 * type, so the row layout must contain all eleven ids. unbind may run once: it drops the holder
 * reference first, then nulls every field.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class FeedBackHistoryAdapter$PostHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private FeedBackHistoryAdapter.PostHolder target;

  public FeedBackHistoryAdapter$PostHolder_ViewBinding(FeedBackHistoryAdapter.PostHolder target,
      View source) {
    this.target = target;

    // The quoted description is used only in the exception message when the lookup fails.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.his_item_status = Utils.findRequiredViewAsType(source, R.id.his_item_status, "field 'his_item_status'", TextView.class);
    target.his_item_time = Utils.findRequiredViewAsType(source, R.id.his_item_time, "field 'his_item_time'", TextView.class);
    target.answer_group = Utils.findRequiredViewAsType(source, R.id.answer_group, "field 'answer_group'", RelativeLayout.class);
    target.iv_pic_answer = Utils.findRequiredViewAsType(source, R.id.iv_pic_answer, "field 'iv_pic_answer'", ImageView.class);
    target.tv_title_answer = Utils.findRequiredViewAsType(source, R.id.tv_title_answer, "field 'tv_title_answer'", TextView.class);
    target.tv_desc_answer = Utils.findRequiredViewAsType(source, R.id.tv_desc_answer, "field 'tv_desc_answer'", TextView.class);
    target.his_item_time_answer = Utils.findRequiredViewAsType(source, R.id.his_item_time_answer, "field 'his_item_time_answer'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackHistoryAdapter.PostHolder target = this.target;
    // A second unbind call reaches here with target already null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
    target.iv_pic = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.his_item_status = null;
    target.his_item_time = null;
    target.answer_group = null;
    target.iv_pic_answer = null;
    target.tv_title_answer = null;
    target.tv_desc_answer = null;
    target.his_item_time_answer = null;
  }
}
