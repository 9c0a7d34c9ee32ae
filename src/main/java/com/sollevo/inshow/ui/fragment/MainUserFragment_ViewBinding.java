/*
 * Connects MainUserFragment to a layout's view tree. The constructor looks up each required view
 * under the given root, stores typed references in the fragment's fields, and attaches debounced
 * click listeners that call the fragment's handler methods. Every view that gets a listener is
 * also held in a private field here, because unbind must reach it again to detach that listener.
 * Construct once per layout before the fragment reads its view fields, and call unbind once when
 * those views are discarded; a second unbind throws. A missing id or wrong view class fails at
 * construction, not later on display or click.
 */
package com.sollevo.inshow.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendador.android.base_lib.widget.FlyBanner;
import com.zendador.android.base_lib.widget.YScrollView;
import com.sollevo.inshow.R;
import com.youth.banner.Banner;

/**
 * Each instance ties one fragment to one view tree and cannot be reused after unbind, since that
 * clears target and drops every held view.
 */
public class MainUserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  private MainUserFragment target;

  /**
   * Each view that receives a click listener below is kept in one of these fields, including views
   * the fragment has no field for, so unbind can set each listener back to null.
   */
  private View tvUserMessageView;
  private View tvUserNameView;
  private View llFollowView;
  private View llPraiseView;
  private View llCommentView;
  private View llCollectView;
  private View tvBuyVipView;
  private View userRule1View;
  private View userRule2View;
  private View tvInExchangeView;
  private View tvScoreRecordsView;
  private View vipPhoneViewField;
  private View llUserInfoContainerView;
  private View inviteNowView;
  private View kefuLayoutView;
  private View userVip1View;
  private View userVip2View;
  private View tvSetting1View;
  private View tvUserInclude1View;
  private View tvUserHistoryView;
  private View tvUserHaopingView;
  private View tvProtocolView;
  private View tvPrivacyPolicyView;

  /**
   * target is final so the anonymous listeners can call its methods. Each findRequired call throws
   * IllegalStateException when the id is absent, and the description string names the field or
   * method in that message, so a layout that drops or renames one of these ids fails here on bind.
   */
  public MainUserFragment_ViewBinding(final MainUserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does lookup and cast together: a view found under the id but of a
    // different class also throws, using the same description in the message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", YScrollView.class);
    target.ll_title_container = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'll_title_container'", RelativeLayout.class);
    // Reused for every view that needs both a field and a listener: it is looked up once as a
    // plain View, cast into the fragment field, kept in a private field, then given its listener.
    View view;
    // The description names both the field and toMessage, so a missing id is reported against both
    // bindings at once.
    view = Utils.findRequiredView(source, R.id.tv_user_message, "field 'tv_user_message' and method 'toMessage'");
    target.tv_user_message = Utils.castView(view, R.id.tv_user_message, "field 'tv_user_message'", RelativeLayout.class);
    tvUserMessageView = view;
    // DebouncingOnClickListener ignores clicks until a re-enable step it posts to the main thread
    // has run, so a quick double tap calls toMessage only once; the flag is shared by all such
    // listeners, so a tap here also suppresses an immediate tap on any other bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessage();
      }
    });
    target.tv_user_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_user_name_2, "field 'tv_user_name_2'", TextView.class);
    // Field and id names differ here: tv_edite_btn is filled from R.id.edite_btn, so renaming
    // either side needs this line changed to match.
    target.tv_edite_btn = Utils.findRequiredViewAsType(source, R.id.edite_btn, "field 'tv_edite_btn'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // Tapping the name calls toLogin, while tv_user_name_2 above is bound without any listener.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name' and method 'toLogin'");
    target.tv_user_name = Utils.castView(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.tv_praise_num = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tv_praise_num'", TextView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tv_collect_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'toFollowed'");
    target.ll_follow = Utils.castView(view, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
    llFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFollowed();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_praise, "field 'll_praise' and method 'toPraised'");
    target.ll_praise = Utils.castView(view, R.id.ll_praise, "field 'll_praise'", LinearLayout.class);
    llPraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPraised();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'toComment'");
    target.ll_comment = Utils.castView(view, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect' and method 'toCollect'");
    target.ll_collect = Utils.castView(view, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    llCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCollect();
      }
    });
    target.tv_vip_temp = Utils.findRequiredViewAsType(source, R.id.tv_vip_temp, "field 'tv_vip_temp'", TextView.class);
    target.tv_vip_expiry_date = Utils.findRequiredViewAsType(source, R.id.tv_vip_expiry_date, "field 'tv_vip_expiry_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tv_buy_vip' and method 'toVip'");
    target.tv_buy_vip = Utils.castView(view, R.id.tv_buy_vip, "field 'tv_buy_vip'", TextView.class);
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVip();
      }
    });
    target.tv_in_score = Utils.findRequiredViewAsType(source, R.id.tv_in_score, "field 'tv_in_score'", TextView.class);
    // Another field/id mismatch: tv_code_copy is read from R.id.code_copt_tv.
    target.tv_code_copy = Utils.findRequiredViewAsType(source, R.id.code_copt_tv, "field 'tv_code_copy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_rule_1, "field 'user_rule_1' and method 'toRule1'");
    target.user_rule_1 = Utils.castView(view, R.id.user_rule_1, "field 'user_rule_1'", TextView.class);
    userRule1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRule1();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_rule_2, "field 'user_rule_2' and method 'toRule2'");
    target.user_rule_2 = Utils.castView(view, R.id.user_rule_2, "field 'user_rule_2'", TextView.class);
    userRule2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRule2();
      }
    });
    // The container and its RecyclerView are bound as two separate fields; this class only stores
    // them and sets no adapter or layout manager on the list.
    target.ll_frequently_visits = Utils.findRequiredViewAsType(source, R.id.ll_frequently_visits, "field 'll_frequently_visits'", LinearLayout.class);
    target.mRecyclerViewFrequentlyVisits = Utils.findRequiredViewAsType(source, R.id.recyclerview_frequently_visits, "field 'mRecyclerViewFrequentlyVisits'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_in_exchange, "field 'tv_in_exchange' and method 'inExchange'");
    target.tv_in_exchange = Utils.castView(view, R.id.tv_in_exchange, "field 'tv_in_exchange'", TextView.class);
    tvInExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inExchange();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_records, "field 'tv_score_records' and method 'toScoreRecord'");
    target.tv_score_records = Utils.castView(view, R.id.tv_score_records, "field 'tv_score_records'", TextView.class);
    tvScoreRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScoreRecord();
      }
    });
    // tv_message_dot is read from R.id.user_message_dot, not an id matching its field name.
    target.tv_message_dot = Utils.findRequiredViewAsType(source, R.id.user_message_dot, "field 'tv_message_dot'", TextView.class);
    target._flybanner = Utils.findRequiredViewAsType(source, R.id.flybanner, "field '_flybanner'", FlyBanner.class);
    target.people_number = Utils.findRequiredViewAsType(source, R.id.people_number, "field 'people_number'", TextView.class);
    target.inviter_layout = Utils.findRequiredViewAsType(source, R.id.inviter_layout, "field 'inviter_layout'", LinearLayout.class);
    // The view under vip_phone_view fills the fragment's phoneLayout field, is held privately as
    // vipPhoneViewField, and sends its clicks to toVip0.
    view = Utils.findRequiredView(source, R.id.vip_phone_view, "field 'phoneLayout' and method 'toVip0'");
    target.phoneLayout = Utils.castView(view, R.id.vip_phone_view, "field 'phoneLayout'", LinearLayout.class);
    vipPhoneViewField = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVip0();
      }
    });
    // vipEmptyView and the three vipfinish views are taken as plain View with no cast, so any view
    // class under these ids is accepted; only a missing id throws.
    target.vipEmptyView = Utils.findRequiredView(source, R.id.vip_empty_view, "field 'vipEmptyView'");
    target.vipfinish0 = Utils.findRequiredView(source, R.id.vip_finish_0, "field 'vipfinish0'");
    target.vipfinish1 = Utils.findRequiredView(source, R.id.vip_finish_1, "field 'vipfinish1'");
    target.vipfinish2 = Utils.findRequiredView(source, R.id.vip_finish_2, "field 'vipfinish2'");
    target.top_banner = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'top_banner'", Banner.class);
    // From here on, views are bound for clicks only: the fragment gets no field for them, so the
    // private field here is the only reference this binding keeps for removing the listener later.
    view = Utils.findRequiredView(source, R.id.ll_user_info_container, "method 'toUserInfoEdit'");
    llUserInfoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserInfoEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_now, "method 'toInviteNow'");
    inviteNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInviteNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu_layout, "method 'toKefu'");
    kefuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toKefu();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_vip_1, "method 'toVip1'");
    userVip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVip1();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_vip_2, "method 'toVip2'");
    userVip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVip2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_1, "method 'toSetting'");
    tvSetting1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_include1, "method 'toUserInclude'");
    tvUserInclude1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserInclude();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_history, "method 'toHistory'");
    tvUserHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_haoping, "method 'toHaoPing'");
    tvUserHaopingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHaoPing();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'toProtocol'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'toPrivacyPolicy'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacyPolicy();
      }
    });
  }

  /**
   * Reverses the constructor: resets the fragment's view fields, then detaches every listener and
   * releases the held views, so the old views no longer call into the fragment through this
   * binding.
   */
  @Override
  public void unbind() {
    MainUserFragment target = this.target;
    // A second unbind throws here rather than working on nulls; the check relies on target being
    // cleared on the next line before anything else runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set on the fragment is reset, including those filled through
    // castView; fragment code that reads them after unbind sees null.
    target.mSwipeRefreshLayout = null;
    target.mScrollView = null;
    target.ll_title_container = null;
    target.tv_user_message = null;
    target.tv_user_name_2 = null;
    target.tv_edite_btn = null;
    target.iv_avatar = null;
    target.iv_vip = null;
    target.tv_user_name = null;
    target.tv_signature = null;
    target.tv_follow_num = null;
    target.tv_praise_num = null;
    target.tv_comment_num = null;
    target.tv_collect_num = null;
    target.ll_follow = null;
    target.ll_praise = null;
    target.ll_comment = null;
    target.ll_collect = null;
    target.tv_vip_temp = null;
    target.tv_vip_expiry_date = null;
    target.tv_buy_vip = null;
    target.tv_in_score = null;
    target.tv_code_copy = null;
    target.user_rule_1 = null;
    target.user_rule_2 = null;
    target.ll_frequently_visits = null;
    target.mRecyclerViewFrequentlyVisits = null;
    target.tv_in_exchange = null;
    target.tv_score_records = null;
    target.tv_message_dot = null;
    target._flybanner = null;
    target.people_number = null;
    target.inviter_layout = null;
    target.phoneLayout = null;
    target.vipEmptyView = null;
    target.vipfinish0 = null;
    target.vipfinish1 = null;
    target.vipfinish2 = null;
    target.top_banner = null;

    // Each held view has its listener set to null before the reference is dropped; the constructor
    // assigns all of these fields, so none is null here on a first unbind.
    tvUserMessageView.setOnClickListener(null);
    tvUserMessageView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    llFollowView.setOnClickListener(null);
    llFollowView = null;
    llPraiseView.setOnClickListener(null);
    llPraiseView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llCollectView.setOnClickListener(null);
    llCollectView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
    userRule1View.setOnClickListener(null);
    userRule1View = null;
    userRule2View.setOnClickListener(null);
    userRule2View = null;
    tvInExchangeView.setOnClickListener(null);
    tvInExchangeView = null;
    tvScoreRecordsView.setOnClickListener(null);
    tvScoreRecordsView = null;
    vipPhoneViewField.setOnClickListener(null);
    vipPhoneViewField = null;
    llUserInfoContainerView.setOnClickListener(null);
    llUserInfoContainerView = null;
    inviteNowView.setOnClickListener(null);
    inviteNowView = null;
    kefuLayoutView.setOnClickListener(null);
    kefuLayoutView = null;
    userVip1View.setOnClickListener(null);
    userVip1View = null;
    userVip2View.setOnClickListener(null);
    userVip2View = null;
    tvSetting1View.setOnClickListener(null);
    tvSetting1View = null;
    tvUserInclude1View.setOnClickListener(null);
    tvUserInclude1View = null;
    tvUserHistoryView.setOnClickListener(null);
    tvUserHistoryView = null;
    tvUserHaopingView.setOnClickListener(null);
    tvUserHaopingView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    // Last listener removed; after this the binding holds neither views nor a fragment.
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
