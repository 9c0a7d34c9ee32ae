/*
 * Fills SearchActivity's view fields from its inflated layout and wires two debounced click
 * handlers, one calling clearHistory and one calling finish_. The constructor binds everything up
 * front and fails at once if a view is missing. unbind reverses the work: it clears the target
 * reference, nulls each field and detaches both listeners.
 */
package com.sollevo.inshow.ui.activity.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendador.android.lib_refresh_and_loadmore.MultiStateView;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.widget.MyFlowLayout;

/**
 * Binds SearchActivity's fifteen view fields and its two click handlers. The clicked views have no
 * fields, so they are kept here for unbind to detach their listeners.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private SearchActivity target;

  private View viewClearHistory;

  private View viewBack;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Lookups start from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted field or method name if the view is absent. The typed
   * lookup also fails if the view is not of the given class.
   */
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.btn_page_apply = Utils.findRequiredViewAsType(source, R.id.btn_page_apply, "field 'btn_page_apply'", Button.class);
    target.et_search_txt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'et_search_txt'", EditText.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    // The field name differs from the id: this list is bound from R.id.recyclerview.
    target.mRecyclerViewIdols = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerViewIdols'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.flow_layout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flow_layout'", MyFlowLayout.class);
    target.show_all_tv = Utils.findRequiredViewAsType(source, R.id.show_all_tv, "field 'show_all_tv'", TextView.class);
    target.ll_page_apply = Utils.findRequiredViewAsType(source, R.id.ll_page_apply, "field 'll_page_apply'", LinearLayout.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    target.mRecyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerview_hot, "field 'mRecyclerViewHot'", RecyclerView.class);
    // Bound from R.id.search_hot_group1, an id that does not match the field name.
    target.search_hot_group = Utils.findRequiredViewAsType(source, R.id.search_hot_group1, "field 'search_hot_group'", LinearLayout.class);
    target.mHotListview = Utils.findRequiredViewAsType(source, R.id.search_hot_listview, "field 'mHotListview'", LinearLayout.class);
    target.mHotLayout = Utils.findRequiredViewAsType(source, R.id.search_hot_layout, "field 'mHotLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'clearHistory'");
    viewClearHistory = view;
    // The debouncing listener drops a click that arrives before clicks are enabled again after the
    // previous one, so a double tap runs clearHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish_'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish_();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields hold null, so code that reads them after unbind gets null
    // rather than a stale view.
    target.btn_page_apply = null;
    target.et_search_txt = null;
    target.iv_delete = null;
    target.mRecyclerViewIdols = null;
    target.mSwipeLayout = null;
    target.mMultiStateView = null;
    target.ll_history = null;
    target.flow_layout = null;
    target.show_all_tv = null;
    target.ll_page_apply = null;
    target.tv_hot = null;
    target.mRecyclerViewHot = null;
    target.search_hot_group = null;
    target.mHotListview = null;
    target.mHotLayout = null;

    // The listeners capture target, so they are removed along with the references.
    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
