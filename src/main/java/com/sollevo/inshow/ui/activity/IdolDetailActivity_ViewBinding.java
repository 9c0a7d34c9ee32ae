/*
 * Binds twenty view fields of IdolDetailActivity to ids in its layout and releases them on unbind,
 * following ButterKnife's Unbinder contract. The lookups run in the constructor, so the activity's
 * content view must already be set when it is called. A view that is missing, or whose class does
 * not match the requested type, makes findRequiredView or findRequiredViewAsType throw with the
 * field name in the message. unbind sets the same twenty fields to null and may run only once.
 */
package com.sollevo.inshow.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.widget.ExpandableTextView;
import com.sollevo.inshow.ui.widget.recycler.ConsecutiveScrollerLayout;
import com.sollevo.inshow.ui.widget.recycler.ConsecutiveViewPager;

public class IdolDetailActivity_ViewBinding implements Unbinder {
  private IdolDetailActivity target;

  @UiThread
  public IdolDetailActivity_ViewBinding(IdolDetailActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdolDetailActivity_ViewBinding(IdolDetailActivity target, View source) {
    this.target = target;

    target.common_tv_title = Utils.findRequiredViewAsType(source, R.id.common_tv_title, "field 'common_tv_title'", TextView.class);
    // The field common_tv_more is bound to id common_iv_more as an ImageView; the field name and
    // the id differ, so renaming either one must keep this pairing.
    target.common_tv_more = Utils.findRequiredViewAsType(source, R.id.common_iv_more, "field 'common_tv_more'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // scroll_layout and view_pager must be the app's ConsecutiveScrollerLayout and
    // ConsecutiveViewPager in the layout, or the typed lookup fails.
    target.consecutiveScrollerLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'consecutiveScrollerLayout'", ConsecutiveScrollerLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ConsecutiveViewPager.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_post_num = Utils.findRequiredViewAsType(source, R.id.tv_post_num, "field 'tv_post_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_followed_num = Utils.findRequiredViewAsType(source, R.id.tv_followed_num, "field 'tv_followed_num'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    // tv_biography is typed as the app's ExpandableTextView, so the layout must declare that class
    // for this id.
    target.tv_biography = Utils.findRequiredViewAsType(source, R.id.tv_biography, "field 'tv_biography'", ExpandableTextView.class);
    target.tv_website = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tv_website'", TextView.class);
    target.tv_translate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tv_translate'", TextView.class);
    target.ll_follow_status = Utils.findRequiredViewAsType(source, R.id.ll_follow_status, "field 'll_follow_status'", LinearLayout.class);
    target.btn_follow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btn_follow'", Button.class);
    target.btn_follow_more = Utils.findRequiredViewAsType(source, R.id.btn_follow_more, "field 'btn_follow_more'", Button.class);
    target.btn_urge = Utils.findRequiredViewAsType(source, R.id.btn_urge, "field 'btn_urge'", Button.class);
    // idolTopLayout and flTab use the untyped lookup, so any View subclass satisfies them.
    target.idolTopLayout = Utils.findRequiredView(source, R.id.idol_top_layout, "field 'idolTopLayout'");
    target.flTab = Utils.findRequiredView(source, R.id.fl_tab, "field 'flTab'");
  }

  @Override
  public void unbind() {
    IdolDetailActivity target = this.target;
    // Throws on a second call, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops holding references to its views after unbind.
    target.common_tv_title = null;
    target.common_tv_more = null;
    target.tabLayout = null;
    target.smartRefreshLayout = null;
    target.consecutiveScrollerLayout = null;
    target.viewPager = null;
    target.iv_avatar = null;
    target.tv_post_num = null;
    target.tv_fans_num = null;
    target.tv_followed_num = null;
    target.tv_nick_name = null;
    target.tv_biography = null;
    target.tv_website = null;
    target.tv_translate = null;
    target.ll_follow_status = null;
    target.btn_follow = null;
    target.btn_follow_more = null;
    target.btn_urge = null;
    target.idolTopLayout = null;
    target.flTab = null;
  }
}
