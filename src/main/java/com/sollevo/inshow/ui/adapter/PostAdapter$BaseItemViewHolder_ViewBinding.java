/*
 * Looks up the fifteen views shared by post rows and assigns them to a
 * PostAdapter.BaseItemViewHolder, then nulls the same fields on unbind. The image and video
 * bindings extend this class. Their constructors call this one before binding their own views, and
 * their unbind calls this one last.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.widget.ExpandableTextView;

public class PostAdapter$BaseItemViewHolder_ViewBinding implements Unbinder {
  private PostAdapter.BaseItemViewHolder target;

  public PostAdapter$BaseItemViewHolder_ViewBinding(PostAdapter.BaseItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or that view is not of the requested
    // class, so any layout used with this holder must contain all fifteen ids. The quoted string
    // names the field in that error.
    target.tv_nike_name = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'tv_nike_name'", TextView.class);
    target.tv_follow_status = Utils.findRequiredViewAsType(source, R.id.tv_follow_status, "field 'tv_follow_status'", TextView.class);
    target.iv_special_follow = Utils.findRequiredViewAsType(source, R.id.iv_special_follow, "field 'iv_special_follow'", ImageView.class);
    target.tv_praise_num = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tv_praise_num'", TextView.class);
    target.tv_caption = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'tv_caption'", ExpandableTextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_translate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tv_translate'", TextView.class);
    target.tv_caption_copy = Utils.findRequiredViewAsType(source, R.id.tv_caption_copy, "field 'tv_caption_copy'", TextView.class);
    // The field name and the id differ: iv_idol_avatar is filled from R.id.iv_avatar, so renaming
    // that id means changing this line, not the field.
    target.iv_idol_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_idol_avatar'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    PostAdapter.BaseItemViewHolder target = this.target;
    // Only the first unbind passes, because target is nulled before the fields are; a repeat call
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to these views once it is unbound.
    target.tv_nike_name = null;
    target.tv_follow_status = null;
    target.iv_special_follow = null;
    target.tv_praise_num = null;
    target.tv_caption = null;
    target.tv_comment_num = null;
    target.tv_time = null;
    target.tv_translate = null;
    target.tv_caption_copy = null;
    target.iv_idol_avatar = null;
    target.iv_more = null;
    target.iv_praise = null;
    target.iv_comment = null;
    target.iv_collect = null;
    target.iv_share = null;
  }
}
