/*
 * Links VipCenterActivity's view fields to views found by id in a root view, and wires ten
 * clickable views to activity methods through DebouncingOnClickListener. Each click listener is an
 * anonymous class that captures target. Each clickable view is also kept in a private field, so
 * that unbind can remove its listener and drop that reference along with the view fields. A
 * binding is good for one unbind only.
 */
package com.sollevo.inshow.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollevo.inshow.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  /**
   * These ten fields exist only so unbind can reach the same views later and detach their
   * listeners.
   */
  private View monthClickView;
  private View quarterClickView;
  private View yearClickView;
  private View protocolClickView;
  private View privacyClickView;
  private View serviceClickView;
  private View buyClickView;
  private View invitationClickView;
  private View energyClickView;
  private View normalClickView;

  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // With no root given, the activity's window decor view serves as the root, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    // empty_view is bound as a plain View with no type check, unlike the other fields.
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.vip_tab_layout = Utils.findRequiredViewAsType(source, R.id.vip_tab_layout, "field 'vip_tab_layout'", LinearLayout.class);
    View view;
    // The description string names both the field and the method, so a failed lookup message
    // points to both uses of this id.
    view = Utils.findRequiredView(source, R.id.ll_price_month, "field 'll_price_month' and method 'choiceMonth'");
    target.ll_price_month = Utils.castView(view, R.id.ll_price_month, "field 'll_price_month'", LinearLayout.class);
    monthClickView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a fast
    // double tap calls choiceMonth only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceMonth();
      }
    });
    target.tv_price_month = Utils.findRequiredViewAsType(source, R.id.tv_price_month, "field 'tv_price_month'", TextView.class);
    target.tv_full_price_month = Utils.findRequiredViewAsType(source, R.id.tv_full_price_month, "field 'tv_full_price_month'", TextView.class);
    target.tv_month_recommend = Utils.findRequiredViewAsType(source, R.id.tv_month_recommend, "field 'tv_month_recommend'", TextView.class);
    // The ids tv_price_period1 to 3 fill the fields tv_month_period1 to 3; a rename on either side
    // must keep this pairing.
    target.tv_month_period1 = Utils.findRequiredViewAsType(source, R.id.tv_price_period1, "field 'tv_month_period1'", TextView.class);
    target.tv_month_period2 = Utils.findRequiredViewAsType(source, R.id.tv_price_period2, "field 'tv_month_period2'", TextView.class);
    target.tv_month_period3 = Utils.findRequiredViewAsType(source, R.id.tv_price_period3, "field 'tv_month_period3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_price_quarter, "field 'll_price_quarter' and method 'choiceQuarter'");
    target.ll_price_quarter = Utils.castView(view, R.id.ll_price_quarter, "field 'll_price_quarter'", LinearLayout.class);
    quarterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceQuarter();
      }
    });
    target.tv_price_quarter = Utils.findRequiredViewAsType(source, R.id.tv_price_quarter, "field 'tv_price_quarter'", TextView.class);
    target.tv_full_price_quarter = Utils.findRequiredViewAsType(source, R.id.tv_full_price_quarter, "field 'tv_full_price_quarter'", TextView.class);
    target.tv_quarter_recommend = Utils.findRequiredViewAsType(source, R.id.tv_quarter_recommend, "field 'tv_quarter_recommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_price_year, "field 'll_price_year' and method 'choiceYear'");
    target.ll_price_year = Utils.castView(view, R.id.ll_price_year, "field 'll_price_year'", LinearLayout.class);
    yearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceYear();
      }
    });
    target.tv_price_year = Utils.findRequiredViewAsType(source, R.id.tv_price_year, "field 'tv_price_year'", TextView.class);
    target.tv_full_price_year = Utils.findRequiredViewAsType(source, R.id.tv_full_price_year, "field 'tv_full_price_year'", TextView.class);
    target.tv_year_recommend = Utils.findRequiredViewAsType(source, R.id.tv_year_recommend, "field 'tv_year_recommend'", TextView.class);
    // The checkbox is bound without a listener; its state is left for the activity to read.
    target.cb_protocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cb_protocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'tvProtocol'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    protocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol_privacy, "field 'tv_protocol_privacy' and method 'toPrivacyPolicy'");
    target.tv_protocol_privacy = Utils.castView(view, R.id.tv_protocol_privacy, "field 'tv_protocol_privacy'", TextView.class);
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'toService'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toService();
      }
    });
    // Tapping btn_buy calls palceOrderWx on the activity.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'palceOrderWx'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.palceOrderWx();
      }
    });
    target.userIv = Utils.findRequiredViewAsType(source, R.id.user_iv, "field 'userIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.user_status, "field 'statusTv'", TextView.class);
    target.vipTv = Utils.findRequiredViewAsType(source, R.id.user_vip_status, "field 'vipTv'", TextView.class);
    target.des_tv_2 = Utils.findRequiredViewAsType(source, R.id.des_tv_2, "field 'des_tv_2'", TextView.class);
    target.vip_gold = Utils.findRequiredViewAsType(source, R.id.vip_gold, "field 'vip_gold'", TextView.class);
    target.vip_diamond = Utils.findRequiredViewAsType(source, R.id.vip_diamond, "field 'vip_diamond'", TextView.class);
    target.tv_vip_des = Utils.findRequiredViewAsType(source, R.id.vip_des_tv, "field 'tv_vip_des'", TextView.class);
    target.des_tv_1 = Utils.findRequiredViewAsType(source, R.id.des_tv_1, "field 'des_tv_1'", TextView.class);
    target.vip_img_1 = Utils.findRequiredViewAsType(source, R.id.vip_img_1, "field 'vip_img_1'", TextView.class);
    target.vip_img_2 = Utils.findRequiredViewAsType(source, R.id.vip_img_2, "field 'vip_img_2'", TextView.class);
    target.vip_img_3 = Utils.findRequiredViewAsType(source, R.id.vip_img_3, "field 'vip_img_3'", TextView.class);
    target.vip_img_4 = Utils.findRequiredViewAsType(source, R.id.vip_img_4, "field 'vip_img_4'", TextView.class);
    target.vip_img_5 = Utils.findRequiredViewAsType(source, R.id.vip_img_5, "field 'vip_img_5'", TextView.class);
    target.vip_img_6 = Utils.findRequiredViewAsType(source, R.id.vip_img_6, "field 'vip_img_6'", TextView.class);
    target.vip_img_7 = Utils.findRequiredViewAsType(source, R.id.vip_img_7, "field 'vip_img_7'", TextView.class);
    target.vip_img_8 = Utils.findRequiredViewAsType(source, R.id.vip_img_8, "field 'vip_img_8'", TextView.class);
    target.vip_img_9 = Utils.findRequiredViewAsType(source, R.id.vip_img_9, "field 'vip_img_9'", TextView.class);
    target.vip_title_layout = Utils.findRequiredViewAsType(source, R.id.vip_title_layout, "field 'vip_title_layout'", RelativeLayout.class);
    // These last three views only get click listeners; the activity has no field for them, so
    // unbind has nothing to null for them except the stored click views.
    view = Utils.findRequiredView(source, R.id.tv_invitation_friends, "method 'toInvitationFriends'");
    invitationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInvitationFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_energy, "method 'toInEnergy'");
    energyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInEnergy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal, "method 'toNormal'");
    normalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNormal();
      }
    });
  }

  /**
   * Clears target first, so a second call fails the null check instead of running the cleanup
   * again.
   */
  @Override
  public void unbind() {
    VipCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so that the activity no longer holds the view tree after
    // unbinding.
    target.empty_view = null;
    target.vip_tab_layout = null;
    target.ll_price_month = null;
    target.tv_price_month = null;
    target.tv_full_price_month = null;
    target.tv_month_recommend = null;
    target.tv_month_period1 = null;
    target.tv_month_period2 = null;
    target.tv_month_period3 = null;
    target.ll_price_quarter = null;
    target.tv_price_quarter = null;
    target.tv_full_price_quarter = null;
    target.tv_quarter_recommend = null;
    target.ll_price_year = null;
    target.tv_price_year = null;
    target.tv_full_price_year = null;
    target.tv_year_recommend = null;
    target.cb_protocol = null;
    target.tv_protocol = null;
    target.tv_protocol_privacy = null;
    target.tv_service = null;
    target.btn_buy = null;
    target.userIv = null;
    target.nameTv = null;
    target.statusTv = null;
    target.vipTv = null;
    target.des_tv_2 = null;
    target.vip_gold = null;
    target.vip_diamond = null;
    target.tv_vip_des = null;
    target.des_tv_1 = null;
    target.vip_img_1 = null;
    target.vip_img_2 = null;
    target.vip_img_3 = null;
    target.vip_img_4 = null;
    target.vip_img_5 = null;
    target.vip_img_6 = null;
    target.vip_img_7 = null;
    target.vip_img_8 = null;
    target.vip_img_9 = null;
    target.vip_title_layout = null;

    // Each listener captures target, so removing it lets the views stop referring to the activity;
    // this relies on every click view having been set in the constructor, since a null one would
    // throw here.
    monthClickView.setOnClickListener(null);
    monthClickView = null;
    quarterClickView.setOnClickListener(null);
    quarterClickView = null;
    yearClickView.setOnClickListener(null);
    yearClickView = null;
    protocolClickView.setOnClickListener(null);
    protocolClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
    invitationClickView.setOnClickListener(null);
    invitationClickView = null;
    energyClickView.setOnClickListener(null);
    energyClickView = null;
    normalClickView.setOnClickListener(null);
    normalClickView = null;
  }
}
