/*
 * Looks up the ten views of the brand list layout by id and stores them in the fragment's fields,
 * including `ll_nested_height`. Each lookup throws if the view is absent or not of the expected
 * class, and the quoted field name appears in that error. The binding keeps a reference to the
 * fragment until `unbind`, which clears the reference and nulls every field set in the
 * constructor.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.widget.NestedParent;

public class MainIdolBrandFragment_ViewBinding implements Unbinder {
  private MainIdolBrandFragment target;

  /**
   * `source` must be the root of the inflated layout, because every id is searched beneath it.
   */
  public MainIdolBrandFragment_ViewBinding(MainIdolBrandFragment target, View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nested_parent, "field 'mScrollView'", NestedParent.class);
    target.ll_nested_height = Utils.findRequiredViewAsType(source, R.id.ll_nested_height, "field 'll_nested_height'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMultiStateView'", MultiStateView.class);
    target.rl_search_container = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rl_search_container'", RelativeLayout.class);
    target.et_search_txt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'et_search_txt'", EditText.class);
    target.rl_txt_1 = Utils.findRequiredViewAsType(source, R.id.rl_txt_1, "field 'rl_txt_1'", RelativeLayout.class);
    target.tv_txt_2 = Utils.findRequiredViewAsType(source, R.id.tv_txt_2, "field 'tv_txt_2'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainIdolBrandFragment target = this.target;
    // A second call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the fragment code must not touch these views until they are bound again.
    target.mSwipeLayout = null;
    target.mScrollView = null;
    target.ll_nested_height = null;
    target.mRecyclerView = null;
    target.mMultiStateView = null;
    target.rl_search_container = null;
    target.et_search_txt = null;
    target.rl_txt_1 = null;
    target.tv_txt_2 = null;
    target.iv_delete = null;
  }
}
