/*
 * Fills the seven view fields of a PostAdapter2.ItemViewHolder from its item layout and clears
 * them again when unbound. The constructor resolves each id under the given source view, and
 * unbind drops both the holder reference and every field.
 */
package com.sollevo.inshow.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class PostAdapter2$ItemViewHolder_ViewBinding implements Unbinder {
  private PostAdapter2.ItemViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is absent or its view is not the requested class, so a
   * layout missing any of these ids fails here rather than at first use.
   */
  public PostAdapter2$ItemViewHolder_ViewBinding(PostAdapter2.ItemViewHolder target, View source) {
    this.target = target;

    target.tv_nike_name = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'tv_nike_name'", TextView.class);
    target.tv_praise_num = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tv_praise_num'", TextView.class);
    target.tv_caption = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'tv_caption'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_item_type = Utils.findRequiredViewAsType(source, R.id.iv_item_type, "field 'iv_item_type'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAdapter2.ItemViewHolder target = this.target;
    // The target is nulled right after this check, so a second unbind call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nike_name = null;
    target.tv_praise_num = null;
    target.tv_caption = null;
    target.iv_avatar = null;
    target.iv_praise = null;
    target.iv_pic = null;
    target.iv_item_type = null;
  }
}
