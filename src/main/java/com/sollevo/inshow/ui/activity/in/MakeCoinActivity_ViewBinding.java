/*
 * Binds MakeCoinActivity's views and click handlers for the Butter Knife library. The constructor
 * looks up each required view by id under a root view and writes it into the activity's fields. It
 * also hooks six buttons to activity methods through debouncing listeners, and keeps those buttons
 * so unbind can detach them. unbind then clears every field and listener, and may run only once
 * per binding.
 */
package com.sollevo.inshow.ui.activity.in;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendador.android.base_lib.widget.YScrollView;
import com.sollevo.inshow.R;

public class MakeCoinActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here marks the binding as already cleared.
   */
  private MakeCoinActivity target;

  /**
   * This and the next five fields hold the clickable buttons only so unbind can remove their
   * listeners after the target fields are nulled.
   */
  private View checkinView;

  private View wxShareView;

  private View wbShareView;

  private View getMyAwardsView;

  private View lookVideoView;

  private View sendInvitationView;

  @UiThread
  public MakeCoinActivity_ViewBinding(MakeCoinActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeCoinActivity_ViewBinding(final MakeCoinActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is absent or the view has another type; the quoted
    // description names the field in that message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", YScrollView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_user_nikename = Utils.findRequiredViewAsType(source, R.id.tv_user_nikename, "field 'tv_user_nikename'", TextView.class);
    // These two are bound as plain View, so no cast is checked.
    target.fl_title_container = Utils.findRequiredView(source, R.id.fl_title_container, "field 'fl_title_container'");
    target.view_title_bg = Utils.findRequiredView(source, R.id.view_title_bg, "field 'view_title_bg'");
    target.tv_month_year = Utils.findRequiredViewAsType(source, R.id.tv_month_year, "field 'tv_month_year'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_my_coin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tv_my_coin'", TextView.class);
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.btn_checkin, "field 'btn_checkin' and method 'checkin'");
    // castView reuses the view found above rather than searching again.
    target.btn_checkin = Utils.castView(view, R.id.btn_checkin, "field 'btn_checkin'", Button.class);
    checkinView = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread has finished
    // handling the current one, so a double tap calls checkin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkin();
      }
    });
    target.tv_wx_share_num = Utils.findRequiredViewAsType(source, R.id.tv_wx_share_num, "field 'tv_wx_share_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wx_share, "field 'btn_wx_share' and method 'wxShare'");
    target.btn_wx_share = Utils.castView(view, R.id.btn_wx_share, "field 'btn_wx_share'", Button.class);
    wxShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxShare();
      }
    });
    target.tv_wb_share_num = Utils.findRequiredViewAsType(source, R.id.tv_wb_share_num, "field 'tv_wb_share_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wb_share, "field 'btn_wb_share' and method 'wbShare'");
    target.btn_wb_share = Utils.castView(view, R.id.btn_wb_share, "field 'btn_wb_share'", Button.class);
    wbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wbShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_my_awards, "field 'btn_get_my_awards' and method 'getMyAwards'");
    target.btn_get_my_awards = Utils.castView(view, R.id.btn_get_my_awards, "field 'btn_get_my_awards'", Button.class);
    getMyAwardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getMyAwards();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_look_video, "field 'btn_look_video' and method 'lookVideo'");
    target.btn_look_video = Utils.castView(view, R.id.btn_look_video, "field 'btn_look_video'", Button.class);
    lookVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_invitation, "field 'btn_send_invitation' and method 'sendInvitation'");
    target.btn_send_invitation = Utils.castView(view, R.id.btn_send_invitation, "field 'btn_send_invitation'", Button.class);
    sendInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendInvitation();
      }
    });
    // The last two views are fields only and get no listener.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeCoinActivity target = this.target;
    // A second unbind fails here instead of dereferencing the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the guard above catches any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mScrollView = null;
    target.iv_avatar = null;
    target.iv_vip = null;
    target.tv_user_nikename = null;
    target.fl_title_container = null;
    target.view_title_bg = null;
    target.tv_month_year = null;
    target.tv_week = null;
    target.tv_day = null;
    target.tv_my_coin = null;
    target.btn_checkin = null;
    target.tv_wx_share_num = null;
    target.btn_wx_share = null;
    target.tv_wb_share_num = null;
    target.btn_wb_share = null;
    target.btn_get_my_awards = null;
    target.btn_look_video = null;
    target.btn_send_invitation = null;
    target.ll_container = null;
    target.mRecyclerView = null;

    // Detaching each listener stops a retained view from calling into the activity after
    // unbinding.
    checkinView.setOnClickListener(null);
    checkinView = null;
    wxShareView.setOnClickListener(null);
    wxShareView = null;
    wbShareView.setOnClickListener(null);
    wbShareView = null;
    getMyAwardsView.setOnClickListener(null);
    getMyAwardsView = null;
    lookVideoView.setOnClickListener(null);
    lookVideoView = null;
    sendInvitationView.setOnClickListener(null);
    sendInvitationView = null;
  }
}
