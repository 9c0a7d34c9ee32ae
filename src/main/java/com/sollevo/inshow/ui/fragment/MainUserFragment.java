/*
 * Drives the user profile tab: on creation it binds the cached user from SpHelper and starts
 * requests through ApiUser for user info, statistics, reward-task status, invitees and a personal
 * banner, and onResume and pull-to-refresh repeat most of these. Each response writes straight
 * into the bound views, and the reward list it keeps in mRewordList decides whether the task
 * popups and the phone-binding claim do anything. The invite popup draws its card layout into a
 * bitmap that the share buttons send to WeChat, QQ or Weibo, or save to the gallery on a worker
 * thread. EventBus registration in initViewsAndEvents is paired with unregistering in onDestroy,
 * and initBanner must run before refreshBanner because it creates the banner adapter.
 */
package com.sollevo.inshow.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.runtimepermissions.PermissionsManager;
import com.zendador.android.base_lib.runtimepermissions.PermissionsResultAction;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.FileUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.zendador.android.base_lib.utils.ToastUtil;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.zendador.android.base_lib.widget.FlyBanner;
import com.zendador.android.base_lib.widget.YScrollView;
import com.zendador.android.base_lib.widget.roundimage.RoundedImageView;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.sollevo.inshow.InshowActivityManager;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.config.AppConstants;
import com.sollevo.inshow.model.BannerBean;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.IdolResultModel;
import com.sollevo.inshow.model.RewordModel;
import com.sollevo.inshow.model.UsagesModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.UserStatisticsModel;
import com.sollevo.inshow.model.UsersInviteesModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.BannerDetailActivity;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.WebActivity;
import com.sollevo.inshow.ui.activity.history.HistoryDetailActivity;
import com.sollevo.inshow.ui.activity.in.ScoreExchangeActivity;
import com.sollevo.inshow.ui.activity.in.ScoreRecordActivity;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.sollevo.inshow.ui.activity.user.ChangePhoneNewActivity;
import com.sollevo.inshow.ui.activity.user.KefuActivity;
import com.sollevo.inshow.ui.activity.user.MessageActivity;
import com.sollevo.inshow.ui.activity.user.SettingActivity;
import com.sollevo.inshow.ui.activity.user.UserApplysActivity;
import com.sollevo.inshow.ui.activity.user.UserFollowedActivity;
import com.sollevo.inshow.ui.activity.user.UserInfoEditActivity;
import com.sollevo.inshow.ui.activity.user.UserPraisedActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.ui.adapter.BannerImageAdapter;
import com.sollevo.inshow.ui.adapter.UserAdolAdapter;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.MarketUtils;
import com.sollevo.inshow.utils.MyThreadPools;
import com.sollevo.inshow.utils.PackageUtils;
import com.sollevo.inshow.utils.ShareHelper;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.ThirdPackageStatus;
import com.sollevo.inshow.utils.UserUsagesCount;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MainUserFragment extends BaseFragment {


  @BindView(R.id.iv_avatar)
  ImageView iv_avatar;
  @BindView(R.id.tv_user_name)
  TextView tv_user_name;

  @BindView(R.id.tv_user_name_2)
  TextView tv_user_name_2;
  @BindView(R.id.tv_signature)
  TextView tv_signature;

  @BindView(R.id.code_copt_tv)
  TextView tv_code_copy;

  @BindView(R.id.people_number)
  TextView people_number;

  @BindView(R.id.tv_follow_num)
  TextView tv_follow_num;

  @BindView(R.id.tv_collect_num)
  TextView tv_collect_num;

  @BindView(R.id.tv_comment_num)
  TextView tv_comment_num;

  @BindView(R.id.tv_praise_num)
  TextView tv_praise_num;

  @BindView(R.id.ll_praise)
  LinearLayout ll_praise;

  @BindView(R.id.ll_comment)
  LinearLayout ll_comment;

  @BindView(R.id.ll_collect)
  LinearLayout ll_collect;

  @BindView(R.id.vip_phone_view)
  LinearLayout phoneLayout;

  @BindView(R.id.vip_empty_view)
  View vipEmptyView;

  @BindView(R.id.recyclerview_frequently_visits)
  RecyclerView mRecyclerViewFrequentlyVisits;

  @BindView(R.id.ll_follow)
  LinearLayout ll_follow;
  @BindView(R.id.ll_frequently_visits)
  LinearLayout ll_frequently_visits;

  @BindView(R.id.edite_btn)
  TextView tv_edite_btn;

  @BindView(R.id.flybanner)
  FlyBanner _flybanner;

  @BindView(R.id.inviter_layout)
  LinearLayout inviter_layout;

  @BindView(R.id.tv_user_message)
  RelativeLayout tv_user_message;

  @BindView(R.id.user_message_dot)
  TextView tv_message_dot;

  @BindView(R.id.ll_title_container)
  RelativeLayout ll_title_container;


  @BindView(R.id.scrollview)
  YScrollView mScrollView;

  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;

  @BindView(R.id.tv_score_records)
  TextView tv_score_records;

  @BindView(R.id.tv_in_exchange)
  TextView tv_in_exchange;

  @BindView(R.id.tv_in_score)
  TextView tv_in_score;

  @BindView(R.id.iv_vip)
  ImageView iv_vip;

  @BindView(R.id.tv_vip_expiry_date)
  TextView tv_vip_expiry_date;

  @BindView(R.id.tv_buy_vip)
  TextView tv_buy_vip;

  @BindView(R.id.tv_vip_temp)
  TextView tv_vip_temp;

  @BindView(R.id.vip_finish_0)
  View vipfinish0;

  @BindView(R.id.vip_finish_1)
  View vipfinish1;

  @BindView(R.id.vip_finish_2)
  View vipfinish2;
  @BindView(R.id.user_rule_1)
  TextView user_rule_1;
  @BindView(R.id.user_rule_2)
  TextView user_rule_2;

  /**
   * Each flag is set to true by onMessageEvent when the matching event code arrives; nothing in
   * this class resets them.
   */
  private boolean followStatusChanged;
  private boolean frequentlyVisitsChanged;
  private boolean scoreExchangeSuccess;
  private boolean invitationFriendsExchangeSuccess;
  private boolean myHelperChanged;

  /**
   * Request codes passed to startActivityForResult; onActivityResult picks its refresh action by
   * matching these values.
   */
  private final int RC_USER_EDIT = 100;
  private final int RC_TO_VIP_CENTER = 101;
  public static final int RC_SCORE_EXCHANGE = 102;
  public static final int RC_INVITATION_FRIENDS = 103;
  /**
   * Has the value 1, which differs from the other codes (100 to 103), so a phone-change result is
   * never confused with them in the switch of onActivityResult.
   */
  private final int RC_CHANGE_PHONE=1;

  private IWXAPI wxApi;
  private String qqSharePath;
  private Tencent mTencent;
  private IWBAPI mWBAPI;

  /**
   * Package names passed as the third argument to MarketUtils.launchAppDetail by toHaoPing, chosen
   * by device brand.
   */
  private static final String HUAWEI_LAUNCH = "com.huawei.appmarket";
  private static final String HUAWEI_VIVO = "com.bbk.appstore";
  private static final String HUAWEI_OPPO = "com.oppo.market";
  private static final String HUAWEI_OPPO_HEYTAP = "com.heytap.market";
  private static final String HUAWEI_XIAOMI = "com.xiaomi.market";
  /**
   * Shared by reference with bannerAdapter, so refreshBanner edits this list in place and then
   * calls notifyDataSetChanged instead of replacing the adapter.
   */
  ArrayList<BannerBean> bannerData=new ArrayList<>();
  private BannerImageAdapter bannerAdapter;
  private RelativeLayout inviet_group;
  /**
   * Replaced on every successful getRewardList response; while it is still empty, toVip0 treats
   * phone binding as unclaimed and showTaskPopup never returns early.
   */
  private List<RewordModel> mRewordList=new ArrayList<>();
  /**
   * Null until the first statistics response arrives; toComment checks for null before reading the
   * comment count.
   */
  private UserStatisticsModel userStatistics;
  private UserAdolAdapter mAdapter;
  private List<IdolResultModel> listFrequentlyVisits;
  /**
   * Sent as the "score" extra to the VIP, score record and score exchange screens.
   */
  int score=0;
  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_tab_user;
  }

  @Override
  protected void initViewsAndEvents() {
    setHeightToViewStatusBar();
    EventBus.getDefault().register(this);
    // A ratio of 0 selects the fallback aspect in setBannerHeight, so the fly banner gets a height
    // before any image size is known.
    setBannerHeight(0);
    bindUserInfo();
    getUserStatistics();
    getUserInvitees();
    // These replace the placeholder field values of 10000, so the scroll listener below works in
    // pixels: at density 3, bottomThreshold becomes 120 px.
    topThreshold=DensityUtil.dip2px(mContext,20);
    bottomThreshold=DensityUtil.dip2px(mContext,40);

    // Moves the refresh spinner's start position down by the status bar height so it does not
    // appear under a translucent status bar; when the height is 0 the default offsets stay.
    int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
    if (statusBarHeight > 0) {
      mSwipeRefreshLayout.setProgressViewOffset(false,
          mSwipeRefreshLayout.getProgressViewStartOffset() + statusBarHeight,
          mSwipeRefreshLayout.getProgressViewEndOffset());
    }

    // The spinner is stopped only in the updateUserInfo callbacks, on both success and failure, so
    // a pull always ends even when the request fails.
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        updateUserInfo();
        getUserStatistics();
      }
    });

    SpHelper.getDefaultPreferences(mContext).getBoolean("invitation_friends_dialog", false);
    UserModel userInfo = SpHelper.getUserInfo(mContext);
    if (userInfo != null) {
      userInfo.getVip_status();
    }
    // Fades the title bar in as the content scrolls: alpha is 0 at or above the top, rises
    // linearly, and stays at 1 from bottomThreshold on.
    mScrollView.setOnScrollListener(new YScrollView.OnScrollListener() {
      @Override
      public void onScroll(int y) {
        Log.e("ss===",y+"=");
        // Worked example with bottomThreshold 120 px: y = 60 gives 60/120.0 = 0.5, and y = 200
        // gives 1; the float divisor keeps the division from rounding down to 0.
        float alpha =0;
        if(y<=0){
          alpha=0;
        }else if(y<bottomThreshold){
          alpha = y/bottomThreshold;
        }else if(y>=bottomThreshold){
          alpha = 1;
        }
        ll_title_container.setAlpha(alpha);
      }
    });
    // Opens the edit screen for a result, so RC_USER_EDIT in onActivityResult rebinds the views
    // from the saved user info when editing returns OK.
    tv_edite_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent=new Intent(mContext,UserInfoEditActivity.class);
        startActivityForResult(intent,RC_USER_EDIT);
      }
    });
    // initBanner hides the banner and creates bannerAdapter, which refreshBanner then notifies;
    // calling them in the other order would reach a null adapter.
    initBanner();
    refreshBanner();
  }

  /**
   * Re-fetches user info, statistics, reward status, invitees and banner every time the tab
   * becomes visible, and sets the status bar to dark mode for this screen.
   */
  @Override
  public void onResume() {
    super.onResume();
    StatusBarUtil.setDarkMode(getActivity());
    updateUserInfo();
    getUserStatistics();
    getUserInvitees();
    refreshBanner();
  }



  /**
   * Delivered on the main thread by EventBus; each known event code sets its own flag, and codes
   * without a case are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(EventCenter event) {
    switch (event.getEventCode()) {
      case 211: {// 热门人气页面是否发送了改变
        frequentlyVisitsChanged = true;
      }
      break;
      case 202: {// 关注/取关
        followStatusChanged = true;
      }
      break;
      case 214:
        scoreExchangeSuccess = true;
        break;
      case 215:
        invitationFriendsExchangeSuccess = true;
        break;
      case 213:
        myHelperChanged = true;
        break;
    }
  }

  @OnClick(R.id.tv_user_message)
  void toMessage() {
    Intent intent = new Intent(mContext, MessageActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.ll_follow)
  void toFollowed() {
    startActivity(new Intent(mContext, UserFollowedActivity.class));
  }

  @OnClick(R.id.inviet_now)
  void toInviteNow() {
    showInvitePop();
  }

  @OnClick(R.id.ll_praise)
  void toPraised() {
    UserPraisedActivity.actionStart(mContext, "赞过");
  }

  @OnClick(R.id.to_kefu)
  void toKefu(){
    //跳转到客服界面
    startActivity(new Intent(mContext,KefuActivity.class));
  }

  @OnClick(R.id.user_rule_1)
  void toRule1(){
    showRulePopup(1);
  }
  @OnClick(R.id.user_rule_2)
  void toRule2(){
    showRulePopup(0);
  }

  @OnClick(R.id.vip_get_tv_1)
  void toVip1(){
    showTaskPopup(1);
  }
  @OnClick(R.id.vip_get_tv_2)
  void toVip2(){
    showTaskPopup(2);
  }

  /**
   * Claims the phone-binding reward: with no phone on the saved user it opens phone binding for
   * RC_CHANGE_PHONE, and with a phone and an unclaimed reward it shows a dialog whose button
   * requests the reward.
   */
  @OnClick(R.id.vip_get_tv_0)
  void toVip0(){
    //领取任务奖励，绑定手机号成功
    boolean b=false;
    // Sets b when any "phone_binding" entry in the reward list reports status true; if the list
    // has not loaded yet, b stays false.
    for(int i=0;i<mRewordList.size();i++){
      if(mRewordList.get(i).getName().equals("phone_binding")){
        if(mRewordList.get(i).isStatus()){
          b=true;
        }
      }
    }

    // Without saved user info nothing can be checked, so the click is ignored.
    UserModel userInfo = SpHelper.getUserInfo(mContext);
    if (userInfo == null) {
      return;
    }
    // After the binding screen returns OK, onActivityResult calls onResume, which reloads the
    // reward list and the user info.
    if(TextUtils.isEmpty(userInfo.getPhone())){
      Intent intent = new Intent(mContext, ChangePhoneNewActivity.class);
      startActivityForResult(intent, RC_CHANGE_PHONE);
    }else{
      // When b is true the reward has already been claimed, and the click does nothing.
      if(!b){
        CustomDialog.Builder builder=new CustomDialog.Builder(mContext);
        builder.setTitle("你已经绑定了手机号").setMessage("任务已完成，现在可领取\n1日黄金VIP会员啦!").setPositiveButton("领取任务福利", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            //领取
            ApiUser.getRewardNew(this, "phone_binding", new ResponseCallback<Object>() {
              @Override
              public void onSuccess(Object o) {
                // Reloads the statistics and the reward list so the finished mark for this task
                // appears without a manual refresh.
                getUserStatistics();
                ToastUtil.show(mContext,"领取成功");
              }

              @Override
              public void onFailure(int errorCode, String errorMsg) {
                // Each of the three error codes selects a dialog that names the step not yet done;
                // any other code shows the server's message as a toast.
                if(errorCode==20108){
                  CustomDialog.Builder builder=new CustomDialog.Builder(mContext);
                  builder.setTitle("提示").setMessage("你还没有完成第1步操作\n ~ 绑定微博账号哦~").setPositiveButton("确定", (dialog, which) -> dialog.cancel()).create().show();
                }else if(errorCode==20107){
                  CustomDialog.Builder builder=new CustomDialog.Builder(mContext);
                  builder.setTitle("提示").setMessage("你还没有完成第2步操作\n ~ 关注官方公众号哦~").setPositiveButton("确定", (dialog, which) -> dialog.cancel()).create().show();
                }else if(errorCode==20106){
                  CustomDialog.Builder builder=new CustomDialog.Builder(mContext);
                  builder.setTitle("提示").setMessage("你还没有完成第1步操作\n ~ 绑定微信账号哦~").setPositiveButton("确定", (dialog, which) -> dialog.cancel()).create().show();
                }else{
                  ToastUtil.show(mContext,errorMsg);
                }
              }
            });

          }
        }).create().show();

      }
    }



  }

  //弹出任务详细介绍
  private void showTaskPopup(int i) {
    //任务完成不用弹
    for(int n=0;n<mRewordList.size();n++){
      // Shows the step-by-step popup for a follow task, where i == 1 selects the WeChat task and
      // any other value selects the Weibo task. The loop returns before anything is inflated once
      // the matching reward entry reports status true, so a finished task opens no popup.
      RewordModel rewordModel = mRewordList.get(n);
      if(i==1){
        if(rewordModel.getName().equals("wechat_official")){
          if(rewordModel.isStatus()){
            return;
          }
        }
      }else{
        if(rewordModel.getName().equals("weibo_official")){
          if(rewordModel.isStatus()){
            return;
          }
        }
      }
    }

    // Inflated with a null parent, so the popup window below supplies the size.
    View taskPopLayout = LayoutInflater.from(mContext).inflate(R.layout.user_task1_layout,null);
    ScrollView scrollView = taskPopLayout.findViewById(R.id.scroll_view);
    // Scrolling is posted so it runs after the first layout pass; until then the scroll view has
    // no content height to scroll within.
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        scrollView.scrollTo(0,0);

      }
    });
    TextView tast_title1 = taskPopLayout.findViewById(R.id.tast_title1);
    TextView tast_title2 = taskPopLayout.findViewById(R.id.tast_title2);
    TextView tast_title3 = taskPopLayout.findViewById(R.id.tast_title3);
    TextView tast_des1 = taskPopLayout.findViewById(R.id.tast_des1);
    TextView tast_des2 = taskPopLayout.findViewById(R.id.tast_des2);
    TextView tast_des3 = taskPopLayout.findViewById(R.id.tast_des3);
    TextView task_name = taskPopLayout.findViewById(R.id.task_name);
    TextView task_des = taskPopLayout.findViewById(R.id.task_des);
    TextView task_btn1 = taskPopLayout.findViewById(R.id.task_btn1);
    TextView task_btn2 = taskPopLayout.findViewById(R.id.task_btn2);
    String uriPath="";
    if(i==1){
      task_name.setText("关注官方微信公众号");
      task_btn1.setText("复制公众号名称,去微信搜索关注");
      // Bolds characters 17 to 31 of the wxTaska string, so that resource must hold at least 31
      // characters or setSpan throws IndexOutOfBoundsException.
      StyleSpan span=new StyleSpan(Typeface.BOLD);
      SpannableString spannableString=new SpannableString(mContext.getResources().getString(R.string.wxTaska));
      spannableString.setSpan(span, 17, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tast_des1.setText(spannableString);
      tast_des2.setText(new SpannableString(mContext.getResources().getString(R.string.wxTaskb)));

      StyleSpan span2=new StyleSpan(Typeface.BOLD);
      SpannableString spannableString3=new SpannableString(mContext.getResources().getString(R.string.wxTaskc));
      // Same constraint for the wxTaskc string: it must hold at least 41 characters for the span
      // end to be in range.
      spannableString3.setSpan(span2, 24, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tast_des3.setText(spannableString3);
      // Builds an android.resource URI from the package name and a fixed numeric resource id; this
      // is the path played by the video view below.
      uriPath = "android.resource://" + mContext.getPackageName() + "/2131623938";
      tast_title1.setText("第1步：绑定微信账号");
      tast_title2.setText("第2步：关注官方公众号");
      tast_title3.setText("第3步：领取任务福利");
    }else{
      task_name.setText("关注官方微博");
      task_btn1.setText("复制微博名称,去微博搜索关注");
      // Only the Weibo branch fills task_des; in the WeChat branch it keeps whatever text the
      // layout gives it.
      task_des.setText(mContext.getResources().getString(R.string.sinaTask1));
      StyleSpan span=new StyleSpan(Typeface.BOLD);
      SpannableString spannableString=new SpannableString(mContext.getResources().getString(R.string.sinaTaska));
      // Same span bounds as the WeChat branch; the end of the third span differs here (40 instead
      // of 41), so each string has its own minimum length.
      spannableString.setSpan(span, 17, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tast_des1.setText(spannableString);
      tast_des2.setText(new SpannableString(mContext.getResources().getString(R.string.sinaTaskb)));

      StyleSpan span2=new StyleSpan(Typeface.BOLD);
      SpannableString spannableString3=new SpannableString(mContext.getResources().getString(R.string.sinaTaskc));
      spannableString3.setSpan(span2, 24, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tast_des3.setText(spannableString3);
      uriPath = "android.resource://" + mContext.getPackageName() + "/2131623937";
      tast_title1.setText("第1步：绑定微博账号");
      tast_title2.setText("第2步：关注官方微博");
      tast_title3.setText("第3步：领取任务福利");
    }
    // The name copied into the click listeners below picks the account name to copy and the reward
    // name to claim.
    int finalI = i;
    task_btn1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(finalI==1){
          DeviceUtil.copyContentToClipboard(mContext, "Inshow App");
          showToast("官方微信号复制成功");
        }else{
          DeviceUtil.copyContentToClipboard(mContext, "inshow_App");
          showToast("官方微博账号复制成功");
        }
      }
    });

    VideoView videoView = taskPopLayout.findViewById(R.id.video_view);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) videoView.getLayoutParams();
    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
    // Sizes the video to two thirds of the screen height; on a 1920 px tall screen that is 1280
    // px.
    layoutParams.height = JZUtils.getScreenHeight(mContext)*2/3;
    videoView.setLayoutParams(layoutParams);
    Log.d("播放地址",uriPath);
    // start() is called before the prepared listener is set; onPrepared starts playback again with
    // looping on, so the clip repeats for as long as the popup is open.
    videoView.setVideoPath(uriPath);
    videoView.requestFocus();
    videoView.start();
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
      }
    });
    // The popup leaves 20 dp of screen above it and is anchored to the bottom of the fragment's
    // root view.
    int showHeight=JZUtils.getScreenHeight(mContext)-JZUtils.dip2px(mContext,20);
    PopupWindow window=new PopupWindow(taskPopLayout,LinearLayout.LayoutParams.MATCH_PARENT,showHeight);
    window.setOutsideTouchable(true);
    window.setTouchable(true);
    // A background drawable must be set so a touch outside dismisses the popup; the color 0 makes
    // it fully transparent.
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.showAtLocation(getView(),Gravity.BOTTOM,0,0);
    // Dims the whole activity window to 0.7 while the popup is shown; the dismiss listener
    // restores 1, whether the close button or an outside touch closed it.
    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
    params.alpha = 0.7f;
    getActivity().getWindow().setAttributes(params);
    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);
      }
    });

    // Requests the reward named "wechat_official" or "weibo_official" from the server; success
    // reloads statistics and rewards so the finished mark updates.
    task_btn2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //领取
        ApiUser.getRewardNew(this, finalI ==1?"wechat_official":"weibo_official", new ResponseCallback<Object>() {
          @Override
          public void onSuccess(Object o) {
            getUserStatistics();
            ToastUtil.show(mContext,"领取成功");
          }
          @Override
          public void onFailure(int errorCode, String errorMsg) {
            // The same error-code-to-dialog mapping as in toVip0, shown whichever task is open.
            if(errorCode==20108){
              CustomDialog.Builder builder=new CustomDialog.Builder(mContext);
              builder.setTitle("提示").setMessage("你还没有完成第1步操作\n ~ 绑定微博账号哦~").setPositiveButton("确定", (dialog, which) -> dialog.cancel()).create().show();
            }else if(errorCode==20107){
              CustomDialog.Builder builder=new CustomDialog.Builder(mContext);
              builder.setTitle("提示").setMessage("你还没有完成第2步操作\n ~ 关注官方公众号哦~").setPositiveButton("确定", (dialog, which) -> dialog.cancel()).create().show();
            }else if(errorCode==20106){
              CustomDialog.Builder builder=new CustomDialog.Builder(mContext);
              builder.setTitle("提示").setMessage("你还没有完成第1步操作\n ~ 绑定微信账号哦~").setPositiveButton("确定", (dialog, which) -> dialog.cancel()).create().show();
            }else{
              ToastUtil.show(mContext,errorMsg);
            }
          }
        });

      }
    });

    View rule_close = taskPopLayout.findViewById(R.id.rule_close);
    rule_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        window.dismiss();
      }
    });
  }

  /**
   * Opens a full-screen invite card showing the user's nickname, invite code and avatar, and wires
   * its six share buttons to inviteListener.
   */
  private void showInvitePop() {
      View invite_layout = LayoutInflater.from(mContext).inflate(R.layout.invite_now_layout,null);
      PopupWindow window=new PopupWindow(invite_layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      invite_layout.findViewById(R.id.invite_close).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              window.dismiss();
          }
      });

      window.setOutsideTouchable(true);
      window.setTouchable(true);
      window.setBackgroundDrawable(new ColorDrawable(0));
      window.showAtLocation(getView(), Gravity.BOTTOM,0,0);
      WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
      // Dims the activity more strongly (0.3) than the task popup does; the dismiss listener
      // restores full opacity.
      params.alpha = 0.3f;
      getActivity().getWindow().setAttributes(params);
      window.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
              WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
              params.alpha = 1f;
              getActivity().getWindow().setAttributes(params);
          }
      });
      UserModel userInfo = SpHelper.getUserInfo(mContext);
      TextView inviet_name = invite_layout.findViewById(R.id.inviet_name);
      TextView inviet_code = invite_layout.findViewById(R.id.inviet_code);
      ImageView inviet_iv = invite_layout.findViewById(R.id.inviet_iv);
      TextView now_title = invite_layout.findViewById(R.id.now_title_tv);
      now_title.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
      // Without saved user info the card keeps the texts and image from its layout, and the share
      // buttons still work on that card.
      if (userInfo != null) {
        inviet_name.setText(userInfo.getNickname());
        inviet_code.setText(userInfo.getInvite_code());
        Glide.with(mContext).load(ImageUrlHelper.getWholeUrlAboutUser(userInfo.getAvatar()))
                .placeholder(R.drawable.auto_icon).into(inviet_iv);
      }
      invite_layout.findViewById(R.id.user_wx).setOnClickListener(inviteListener);
      invite_layout.findViewById(R.id.user_wx_quan).setOnClickListener(inviteListener);
      invite_layout.findViewById(R.id.user_qq).setOnClickListener(inviteListener);
      invite_layout.findViewById(R.id.user_qq_zone).setOnClickListener(inviteListener);
      invite_layout.findViewById(R.id.user_weibo).setOnClickListener(inviteListener);
      invite_layout.findViewById(R.id.user_load).setOnClickListener(inviteListener);
      // Kept in a field because inviteListener captures this view group as the bitmap to share; a
      // new popup replaces it with that popup's card.
      inviet_group = invite_layout.findViewById(R.id.inviet_group);
  }

    /**
     * Handles all six share buttons of the invite popup. It first asks for storage permissions,
     * and because the request callbacks are empty the switch runs right after the request. Any
     * exception from capturing, saving or sharing is logged and turned into a generic toast.
     */
    private View.OnClickListener inviteListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String[] params = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
          PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), params, new PermissionsResultAction() {
            @Override
            public void onGranted() {
            }
            @Override
            public void onDenied(String permission) {
            }
          });
          try {
            switch (v.getId()) {
              case R.id.user_wx:
                // getBitmap returns null when the card cannot be drawn, so each branch stops with
                // a toast before calling the share helpers.
                Bitmap file = getBitmap(inviet_group);
                if(file==null){
                  showToast("数据异常，请稍后再试");
                  return;
                }
                Bitmap bitmap = ShareHelper.handleBitmap(file);
                // The WeChat API object is created once on first use and reused by both WeChat
                // buttons.
                if (wxApi == null) {
                  wxApi = ShareHelper.initWxSdk(mContext);
                }

                if (!wxApi.isWXAppInstalled()) {
                  showToast(R.string.wx_app_not_installed);
                  return;
                }
                // The two WeChat buttons differ only in this scene argument, 0 here and 1 for the
                // other button.
                ShareHelper.shareImageToWx(mContext, wxApi, 0, bitmap);
                break;
              case R.id.user_wx_quan:
                Bitmap file2 = getBitmap(inviet_group);
                if(file2==null){
                  showToast("数据异常，请稍后再试");
                  return;
                }
                Bitmap bitmap2 = ShareHelper.handleBitmap(file2);
                if (wxApi == null) {
                  wxApi = ShareHelper.initWxSdk(mContext);
                }

                if (!wxApi.isWXAppInstalled()) {
                  showToast(R.string.wx_app_not_installed);
                  return;
                }
                ShareHelper.shareImageToWx(mContext, wxApi, 1, bitmap2);
                break;
              case R.id.user_qq:
                Bitmap file3 = getBitmap(inviet_group);
                if(file3==null){
                  showToast("数据异常，请稍后再试");
                  return;
                }
                Bitmap bitmap3 = ShareHelper.handleBitmap(file3);

                // The file name comes from the hash of the current time in milliseconds, so each
                // share writes a new file into the cache temp directory.
                String fileName = "qq_share_" + String.valueOf(System.currentTimeMillis()).hashCode() + ".jpg";
                String path = FileUtil.saveBitmap(BaseConstants.getCacheTempPath(mContext), fileName, bitmap3);
                qqSharePath = path;
                Tencent.setIsPermissionGranted(true);
                if (mTencent == null) {
                  // The QQ instance is created once and shared by the QQ and QQ zone buttons; the
                  // authority string names the app's file provider for the saved image.
                  mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getActivity(), "com.sollevo.inshow.fileprovider");
                }
                if (!mTencent.isQQInstalled(mContext)) {
                  showToast(R.string.qq_app_not_installed);
                  return;
                }
                Bundle param4 = new Bundle();
                // The QQ share reads the image from the local path saved above, not from the
                // bitmap in memory.
                param4.putString("imageLocalUrl", path);
                param4.putString("appName", getString(R.string.app_name));

                param4.putInt("req_type", 5);
                mTencent.shareToQQ(getActivity(), param4, null);
                break;
              case R.id.user_qq_zone:
                Bitmap file4 = getBitmap(inviet_group);
                if(file4==null){
                  showToast("数据异常，请稍后再试");
                  return;
                }
                Bitmap bitmap4 = ShareHelper.handleBitmap(file4);

                String fileName5 = "qzone_share_" + String.valueOf(System.currentTimeMillis()).hashCode() + ".jpg";
                String path5 = FileUtil.saveBitmap(BaseConstants.getCacheTempPath(mContext), fileName5, bitmap4);
                qqSharePath = path5;
                Tencent.setIsPermissionGranted(true);
                if (mTencent == null) {
                  mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getActivity(), "com.sollevo.inshow.fileprovider");
                }
                if (!mTencent.isQQInstalled(mContext)) {
                  showToast(R.string.qq_app_not_installed);
                  return;
                }
                Bundle param5 = new Bundle();
                param5.putString("imageLocalUrl", path5);
                param5.putString("appName", getString(R.string.app_name));

                param5.putInt("req_type", 5);
                // This extra flag is the only difference from the plain QQ share branch.
                param5.putInt("cflag", 1);
                mTencent.shareToQQ(getActivity(), param5, null);
                break;
              case R.id.user_weibo:
                Bitmap file5 = getBitmap(inviet_group);
                if(file5==null){
                  showToast("数据异常，请稍后再试");
                  return;
                }
                // The byte count is only logged before the bitmap is processed and shared.
                int byteCount = file5.getByteCount();
                LogUtil.i(TAG, "byteCount: " + byteCount);
                Bitmap bitmap5 = ShareHelper.handleBitmap(file5);

                if (mWBAPI == null) {
                  mWBAPI = ShareHelper.initWbSdk(mContext);
                }
                if (!mWBAPI.isWBAppInstalled()) {
                  showToast(R.string.wb_app_not_installed);
                  return;
                }
                ShareHelper.shareToWb(getActivity(), mWBAPI, "", bitmap5);
                break;
              case R.id.user_load:
                String[] params8 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                PopupWindow loadPopup = null;
                // When write permission is missing, an explanation popup is shown first; it is
                // dismissed in both the granted and denied callbacks below.
                if(!EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                  View contentView = LayoutInflater.from(mContext).inflate(R.layout.permission_des_layout, null);
                  TextView permission_tv = contentView.findViewById(R.id.permission_tv);
                  permission_tv.setText("当你使用APP时，会在保存图片和视频内容、编辑头像资料时访问存储权限。不授权上述权限，不影响APP的其他功能使用。");
                  loadPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                  loadPopup.showAtLocation(tv_collect_num, Gravity.BOTTOM, 0, 0);
                }
                // Copied into an effectively final local so the anonymous callback can reach it;
                // it stays null when permission was already held.
                PopupWindow finalLoadPopup = loadPopup;
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), params8, new PermissionsResultAction() {
                  @Override
                  public void onGranted() {
                    Bitmap file = getBitmap(inviet_group);
                    if(file==null){
                      showToast("保存失败，请稍后再试");
                    }
                    saveBitmap(file);
                    if (finalLoadPopup != null) {
                      finalLoadPopup.dismiss();
                    }
                  }

                  @Override
                  public void onDenied(String permission) {
                    if (finalLoadPopup != null) {
                      finalLoadPopup.dismiss();
                    }
                  }
                });
                break;
            }

          } catch (Exception e) {
            Log.e(TAG, "share error", e);
            showToast("数据异常，请稍后再试");
          }
        }
    };

  /**
   * Shows the loading dialog, then saves the bitmap to the gallery on the app thread pool; both
   * callbacks move back to the UI thread before closing the dialog, because the save runs off the
   * main thread. T only names the callback's data type.
   */
  private <T> void saveBitmap(Bitmap finalDrawingCache) {
      showLoadingDialog();
      Runnable runnable = new Runnable() {
          @Override
          public void run() {
                FileUtil.saveImageToGallery(mContext, finalDrawingCache, new ResponseCallback<T>() {
                  @Override
                  public void onSuccess(T data) {
                    getActivity().runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        cancelLoadingDialog();
                        showToast("图片已保存");
                      }
                    });
                  }
                  @Override
                  public void onFailure(int code, String errorMsg) {
                    getActivity().runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        cancelLoadingDialog();
                        showToast(errorMsg);

                      }
                    });
                  }

                });
          }
      };
      MyThreadPools.getInstance(mContext).execute(runnable);
  }
  private Bitmap bitmapForShare;
  /**
   * Renders the given layout to a bitmap through the drawing cache with a white background. The
   * first successful capture is kept in bitmapForShare and returned by every later call while it
   * is not recycled.
   */
  private Bitmap getBitmap(RelativeLayout imageView) {
    try{
      if (bitmapForShare != null && !bitmapForShare.isRecycled()) {
        return bitmapForShare;
      }
      imageView.setDrawingCacheEnabled(true);//支持缓存
      imageView.setDrawingCacheBackgroundColor(mContext.getResources().getColor(R.color.white));
      bitmapForShare = imageView.getDrawingCache();
      // Copies the cache into its own bitmap because destroyDrawingCache below frees the cache;
      // returning the cache itself would hand back a bitmap that is about to be released.
      bitmapForShare = Bitmap.createBitmap(bitmapForShare);
      imageView.setDrawingCacheEnabled(false);
      imageView.destroyDrawingCache();
      return bitmapForShare;
    }catch (Exception e){
      Log.i(TAG, "Exception:" + e.getMessage());
      return null;
    }
  }


  /**
   * Shows the rules in a bottom sheet: type 0 shows the task-reward rules, and any other value
   * shows the free-benefit rules; toRule1 passes 1 and toRule2 passes 0.
   */
  private void showRulePopup(int type) {

    View contentView = LayoutInflater.from(mContext).inflate(R.layout.rule_layout, null);
    TextView rule_tv = contentView.findViewById(R.id.rule_tv);
    TextView rule_title = contentView.findViewById(R.id.rule_title);
    if(type==0){
      rule_title.setText("任务福利规则");
      String content = getResources().getString(R.string.rule_has_money);
      SpannableString spannableString=new SpannableString(content);
      // Each heading is found with indexOf and its first 9 characters are bolded: "1. " is 3
      // characters plus 6 Chinese characters, so 9 covers the whole heading. A heading missing
      // from the string gives -1, and setSpan then throws.
      int start=content.indexOf("1. 任务福利对象");
      int end=content.indexOf("2. 获得任务福利");
      int end3=content.indexOf("3. 用户行为规范");
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), start,start+9, 0);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), end,end+9, 0);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), end3,end3+9, 0);
      rule_tv.setText(spannableString);
    }else{
      rule_title.setText("免费福利规则");
      String content = getResources().getString(R.string.rule_no_money);
      SpannableString spannableString=new SpannableString(content);
      int start=content.indexOf("1. 免费福利对象");
      int end=content.indexOf("2. 获得免费福利");
      int end3=content.indexOf("3. 使用免费福利");
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), start,start+9, 0);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), end,end+9, 0);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), end3,end3+9, 0);
      rule_tv.setText(spannableString);
    }
    int height = JZUtils.getScreenHeight(mContext) * 3 / 4;
    BottomSheetDialog tDialog = new BottomSheetDialog(mContext, R.style.DialogActivityTheme);
    tDialog.setContentView(contentView);
    tDialog.setCanceledOnTouchOutside(true);

    tDialog.show();

    contentView.findViewById(R.id.rule_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tDialog.dismiss();
      }
    });



  }
  /**
   * Shows the same rule texts in a PopupWindow three quarters of the screen tall, anchored to the
   * bottom and dimming the activity to 0.7 until dismissed. Both branches use the same title text.
   */
  private void showRuleNormalPopup(int type) {

    View contentView = LayoutInflater.from(mContext).inflate(R.layout.rule_layout, null);
    TextView rule_tv = contentView.findViewById(R.id.rule_tv);
    TextView rule_title = contentView.findViewById(R.id.rule_title);
    
    if(type==0){
      rule_title.setText("任务福利规则");
      String content = getResources().getString(R.string.rule_has_money);
      SpannableString spannableString=new SpannableString(content);
      int start=content.indexOf("1. 任务福利对象");
      int end=content.indexOf("2. 获得任务福利");
      int end3=content.indexOf("3. 用户行为规范");
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), start,start+9, 0);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), end,end+9, 0);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), end3,end3+9, 0);
      rule_tv.setText(spannableString);
    }else{
      rule_title.setText("任务福利规则");
      String content = getResources().getString(R.string.rule_no_money);
      SpannableString spannableString=new SpannableString(content);
      int start=content.indexOf("1. 免费福利对象");
      int end=content.indexOf("2. 获得免费福利");
      int end3=content.indexOf("3. 使用免费福利");
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), start,start+9, 0);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), end,end+9, 0);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), end3,end3+9, 0);
      rule_tv.setText(spannableString);
    }
       // On a 1920 px tall screen this gives 1920 * 3 / 4 = 1440 px.
       int height = JZUtils.getScreenHeight(mContext) * 3 / 4;
    PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, height);
    contentView.findViewById(R.id.rule_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
    popupWindow.setTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
    params.alpha = 0.7f;
    getActivity().getWindow().setAttributes(params);
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 1f;
        getActivity().getWindow().setAttributes(params);
      }
    });
  }
  /**
   * Opens the comment list only after statistics have loaded and report at least one comment;
   * otherwise the tap does nothing.
   */
  @OnClick(R.id.ll_comment)
  void toComment() {
    if(userStatistics!=null) {
      if(userStatistics.getComment_count()>0) {
        UserPraisedActivity.actionStart(mContext, "评论");
      }
    }
  }

  @OnClick(R.id.ll_collect)
  void toCollect() {
    UserPraisedActivity.actionStart(mContext, "收藏");
  }

  //赞助会员
  @OnClick(R.id.ll_vip)
  void toVip() {
    // The request code lets onActivityResult refresh user info after the VIP screen returns OK,
    // since membership status may have changed.
    Intent intent = new Intent(mContext, VipCenterActivity.class);
    intent.putExtra("score",score);
    startActivityForResult(intent, RC_TO_VIP_CENTER);
  }

  //积分记录
  @OnClick(R.id.tv_score_records)
  void toScoreRecord() {
    Intent intent = new Intent(mContext, ScoreRecordActivity.class);
    intent.putExtra("score",score);
    startActivityForResult(intent, RC_SCORE_EXCHANGE);
  }

  //积分兑换
  @OnClick(R.id.tv_in_exchange)
  void inExchange() {
    Intent intent = new Intent(mContext, ScoreExchangeActivity.class);
    intent.putExtra("score",score);
    startActivity(intent);
  }

  //设置
  @OnClick(R.id.tv_setting)
  void toSetting() {
    startActivity(new Intent(mContext, SettingActivity.class));
  }

  //投稿审核
  @OnClick(R.id.tv_user_include)
  void toUserInclude() {
    startActivity(new Intent(mContext, UserApplysActivity.class));
  }

  //浏览历史
  @OnClick(R.id.ll_history)
  void toHistory() {
    startActivity(new Intent(mContext, HistoryDetailActivity.class));
  }

  //inshow好评
  @OnClick(R.id.inshow_love)
  void toHaoPing(){
    // The brand is upper-cased and matched by substring in this order, so the first match wins:
    // "HUAWEI" before "HONOR", then the remaining brands.
    String brand  = Build.BRAND.toUpperCase();
    if(brand.contains("HUAWEI")){
        MarketUtils.launchAppDetail(mContext, "com.sollevo.inshow",HUAWEI_LAUNCH);
    }else if(brand.contains("HONOR")){
      MarketUtils.launchAppDetail(mContext,"com.sollevo.inshow",""); // 荣耀
    }else if(brand.contains("XIAOMI")||brand.contains("REDMI")){
      MarketUtils.launchAppDetail(mContext,"com.sollevo.inshow",HUAWEI_XIAOMI); // 小米
    }else if(brand.contains("OPPO")){
      // 有可能是欢太商店,分不清，都试一下
      MarketUtils.launchAppDetail(mContext,"com.sollevo.inshow",HUAWEI_OPPO);
      // For these brands both market packages are launched one after the other, since either store
      // may be the one installed.
      MarketUtils.launchAppDetail(mContext,"com.sollevo.inshow",HUAWEI_OPPO_HEYTAP);
    }else if(brand.contains("VIVO")){
      // vivo
      MarketUtils.launchAppDetail(mContext,"com.sollevo.inshow",HUAWEI_VIVO);
    }else if(brand.contains("ONEPLUS")||brand.contains("REALME")){
      //一加, realme机型
      MarketUtils.launchAppDetail(mContext,"com.sollevo.inshow",HUAWEI_OPPO);
      MarketUtils.launchAppDetail(mContext,"com.sollevo.inshow",HUAWEI_OPPO_HEYTAP);
    }else{
      // Unmatched brands get an information dialog instead of a market launch.
      CustomDialog.Builder builder=new CustomDialog.Builder(mContext);
      builder.setMessage("仅支持在下列已上架inshow的应用市场为inshow评分：\n华为、oppo、vivo、小米、荣耀、腾讯应用宝、百度手机助手").setPositiveButton("知道啦", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.cancel();
        }
      }).create().show();
    }
  }

  //用户协议
  @OnClick(R.id.tv_user_protocol)
  void toProtocol() {
    WebActivity.actionStart(mContext, R.string.user_protocol, AppConstants.USER_PROTOCOL_Url);
  }

  //隐私政策
  @OnClick(R.id.tv_privacy_policy)
  void toPrivacyPolicy() {
    WebActivity.actionStart(mContext, R.string.user_privacy_policy, AppConstants.USER_PRIVACY_POLICY_URL);
  }

  /**
   * With no token saved, every activity is finished and login is started with
   * FLAG_ACTIVITY_NEW_TASK, which is needed because no activity of this task remains to host it;
   * with a token the tap only logs.
   */
  @OnClick(R.id.ll_user_info)
  void toLogin(){
    // 没有登录信息，则跳转到登录页
    String token = SpHelper.getToken(mContext);
    if (token == null || token.isEmpty()) {
      InshowActivityManager.getInstance().finishAllActivity();
      Intent intent = new Intent(mContext, LoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mContext.startActivity(intent);
    }else{
      Log.i("zz==","click the username");
    }
  }

  @OnClick(R.id.edite_btn)
  void toUserInfoEdit() {
  }

  /**
   * Fills the header, VIP and invite-code views from the user saved in SpHelper, and for non-VIP
   * users also fetches remaining free usage. Everything runs inside one try: a null saved user or
   * a missing field throws, and the views not yet reached keep their previous values.
   */
  private void bindUserInfo() {
    try {
      UserModel userInfo = SpHelper.getUserInfo(mContext);

      boolean vip_status = userInfo.getVip_status();
      // A VIP whose type is neither "diamond" nor "gold" keeps whatever label tv_vip_temp already
      // shows.
      if(vip_status){
        if(userInfo.getVip_type().equals("diamond")){
          tv_vip_temp.setText("钻石VIP会员");
        }else if(userInfo.getVip_type().equals("gold")){
          tv_vip_temp.setText("黄金VIP会员");
        }
      }else{
        tv_vip_temp.setText("VIP会员");
      }

      Glide.with(mContext).load(ImageUrlHelper.getWholeUrlAboutUser(userInfo.getAvatar()))
              .placeholder(R.drawable.auto_icon).into(iv_avatar);
      tv_user_name.setText(userInfo.getNickname());
      tv_user_name_2.setText(userInfo.getNickname());
      tv_signature.setText(TextUtils.isEmpty(userInfo.getBio()) ? "还没有设置签名哦..." : userInfo.getBio());
      if (userInfo.getVip_status()) {
        tv_vip_expiry_date.setText(userInfo.getExpired_at()+"到期");
        tv_buy_vip.setText("立即续费");
      } else {
        tv_vip_expiry_date.setText("");
        tv_buy_vip.setText("立即开通");
      }

      tv_code_copy.setText("邀请码: "+userInfo.getInvite_code()+"    复制");
      // The click listener captures this userInfo, so after a later rebind the newer listener
      // replaces it with the newer code.
      tv_code_copy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          DeviceUtil.copyContentToClipboard(mContext, userInfo.getInvite_code());
          showToast("已复制邀请码到剪贴板");
        }
      });
      // getView() is null when the fragment has no view; the resulting exception ends the method
      // through the outer catch.
      LinearLayout vip_layout = getView().findViewById(R.id.vip_free_layout);
      if (userInfo.getVip_status()) {
        vip_layout.setVisibility(View.GONE);
      } else {
        vip_layout.setVisibility(View.VISIBLE);
        //免费用户显示使用情况
        ApiUser.getUserUsages(this, new ResponseCallback<UsagesModel>() {
          @Override
          public void onSuccess(UsagesModel data) {
            try{
              // Remaining allowance is quota minus used, e.g. a view_trans of 10 with 3 used
              // leaves 7; the four remainders are stored in the UserUsagesCount singleton and read
              // back by index 0 to 3 in the same order.
              int pJSum = data.getView_trans() - data.getView_trans_used();
              int sJZSum =  data.getImage_download() - data.getImage_download_used();
              int pJPlaySum =  data.getVideo_play() - data.getVideo_play_used();
              int yJZSum =  data.getVideo_download() - data.getVideo_download_used();
              UserUsagesCount.getInstance().refreshUsages(pJSum,sJZSum,pJPlaySum,yJZSum);
              // This callback may arrive after the view is gone, so the lookups are wrapped in
              // their own try, which drops the update instead of crashing.
              TextView tv1 = getView().findViewById(R.id.free_tv_1);
              TextView tv2 = getView().findViewById(R.id.free_tv_2);
              TextView tv3 = getView().findViewById(R.id.free_tv_3);
              TextView tv4 = getView().findViewById(R.id.free_tv_4);
              tv1.setText(UserUsagesCount.getInstance().getUsagesCount(0)+"");
              tv2.setText(UserUsagesCount.getInstance().getUsagesCount(1)+"");
              tv3.setText(UserUsagesCount.getInstance().getUsagesCount(2)+"");
              tv4.setText(UserUsagesCount.getInstance().getUsagesCount(3)+"");
            }catch (Exception e){
            }
          }

          @Override
          public void onFailure(int errorCode, String errorMsg) {
          }
        });
      }
    }catch (Exception e){

    }
  }

  /**
   * Fetches fresh user info; success saves it to SpHelper before rebinding so bindUserInfo reads
   * the new copy, and failure rebinds from the copy already stored.
   */
  private void updateUserInfo() {
    ApiUser.getUserInfo(this, new ResponseCallback<UserModel>() {
      @Override
      public void onSuccess(UserModel data) {
        mSwipeRefreshLayout.setRefreshing(false);
        SpHelper.saveUserInfo(mContext, data);
        bindUserInfo();
      }

      @Override
      public void onFailure(int errorCode, String errorMsg) {
        mSwipeRefreshLayout.setRefreshing(false);
        bindUserInfo();
      }
    });
  }

  /**
   * Sizes the fly banner to the display width minus 30 dp. A positive ratio (width / height) gives
   * height = width / ratio; otherwise the fallback 80:345 applies, e.g. a width of 1035 px gives
   * 1035 * 80 / 345 = 240 px.
   */
  private void setBannerHeight(float ratio) {
    int displayWidth = DeviceUtil.getDisplayWidth(mContext) - DensityUtil.dip2px(mContext, 30);
    int displayHeight = 0;
    if (ratio > 0) {
// 已获取到广告图片尺寸
      displayHeight = (int) (displayWidth / ratio);
    } else {// 尚未获取到广告
      displayHeight = (int) (displayWidth * 80.0f / 345.0f);
    }

    ViewGroup.LayoutParams banner_para = _flybanner.getLayoutParams();
    banner_para.height = displayHeight;
    _flybanner.setLayoutParams(banner_para);
  }

  /**
   * Scroll thresholds in pixels; initViewsAndEvents replaces the defaults with 20 dp and 40 dp
   * converted for the screen density.
   */
  float topThreshold=0.0f;
  float bottomThreshold=10000.0f;
  float totalHeight=10000.0f;

  /**
   * Shows the invitee count and fills the avatar slots in inviter_layout. Every child is cast to
   * RoundedImageView, so that layout must hold only those views.
   */
  private void getUserInvitees() {
    ApiUser.getUserInvitees(this, new ResponseCallback<UsersInviteesModel>() {
      @Override
      public void onSuccess(UsersInviteesModel data) {
        if(data.getTotal()>0){
          inviter_layout.setVisibility(View.VISIBLE);
          people_number.setText("已邀请"+data.getTotal()+"位~");
          // All slots are hidden first so a shorter list from a later response does not leave old
          // avatars showing.
          for(int i=0;i<inviter_layout.getChildCount();i++){
            RoundedImageView childAt = (RoundedImageView) inviter_layout.getChildAt(i);
            childAt.setVisibility(View.GONE);
          }
          for(int i=0;i<data.getData().size();i++){
            // Only as many avatars as there are slots are shown: with 5 invitees and 3 child
            // views, the first 3 appear and the rest are skipped.
            if(i<inviter_layout.getChildCount()){
              RoundedImageView childAt = (RoundedImageView) inviter_layout.getChildAt(i);
              childAt.setVisibility(View.VISIBLE);
              Glide.with(mContext).load(data.getData().get(i).getAvatar()).placeholder(R.drawable.auto_icon).into(childAt);
            }
          }
        }else{
          inviter_layout.setVisibility(View.GONE);
          people_number.setText("快去邀请好友吧");
        }
      }

      @Override
      public void onFailure(int errorCode, String errorMsg) {
      }
    });
  }
  /**
   * 查询用户统计情况信息
   */
  private void getUserStatistics() {
    // Sends two independent requests, statistics and the reward list, and either may finish first.
    // Statistics fill the four counters and the unread badge; the reward list refreshes
    // mRewordList and the finished marks.
    ApiUser.getUserStatistics(this, new ResponseCallback<UserStatisticsModel>() {
      @Override
      public void onSuccess(UserStatisticsModel data) {
        userStatistics = data;
        tv_follow_num.setText(userStatistics.getFollowing_count() + "");
        tv_praise_num.setText(userStatistics.getLiking_count() + "");
        tv_comment_num.setText(userStatistics.getComment_count() + "");
        tv_collect_num.setText(userStatistics.getCollections_count() + "");
        // The badge is visible only when there are unread messages, and then it shows their count.
        if (userStatistics.getUnread_count() > 0) {
          tv_message_dot.setVisibility(View.VISIBLE);
          tv_message_dot.setText(userStatistics.getUnread_count() + "");
        } else {
          tv_message_dot.setVisibility(View.GONE);
        }

        // Posted so it runs after layout, when the message button has a measured width; the badge
        // starts at half that width plus 5 dp, e.g. 120 px wide at density 3 gives 60 + 15 = 75
        // px.
        tv_user_message.post(new Runnable() {
          @Override
          public void run() {
            RelativeLayout.LayoutParams s = (RelativeLayout.LayoutParams) tv_message_dot.getLayoutParams();
            s.leftMargin = (int) (tv_user_message.getMeasuredWidth()/2+JZUtils.dip2px(mContext,5));
            tv_message_dot.setLayoutParams(s);
          }
        });
      }

      @Override
      public void onFailure(int errorCode, String errorMsg) {
      }
    });
      ApiUser.getRewardList(this, new ResponseCallback<List<RewordModel>>() {
          @Override
          public void onSuccess(List<RewordModel> data) {
            //查询任务完成情况成功

              mRewordList.clear();
              mRewordList.addAll(data);
              for(int i=0;i<data.size();i++){
                  RewordModel wordItem = data.get(i);
                  // Each of the three reward names controls its own finished mark; entries with
                  // other names change nothing.
                  if(wordItem.getName().equals("phone_binding")){
                      if(wordItem.isStatus()){
                          vipfinish0.setVisibility(View.VISIBLE);
                      }else{
                          vipfinish0.setVisibility(View.GONE);
                      }
                  }else if(wordItem.getName().equals("wechat_official")){
                      if(wordItem.isStatus()){
                          vipfinish1.setVisibility(View.VISIBLE);
                      }else{
                          vipfinish1.setVisibility(View.GONE);
                      }
                  }else if(wordItem.getName().equals("weibo_official")){
                      if(wordItem.isStatus()){
                          vipfinish2.setVisibility(View.VISIBLE);
                      }else{
                          vipfinish2.setVisibility(View.GONE);
                      }
                  }
              }
          }
          @Override
          public void onFailure(int errorCode, String errorMsg) {
          }
      });
  }
  /**
   * Creates the horizontal adapter and layout manager on the first call, and on later calls only
   * notifies the existing adapter, since it shares listFrequentlyVisits by reference.
   */
  private void setAdapter() {
    if (mAdapter != null) {
      mAdapter.notifyDataSetChanged();
      return;
    }
    mAdapter = new UserAdolAdapter(mContext, listFrequentlyVisits);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
    mRecyclerViewFrequentlyVisits.setLayoutManager(linearLayoutManager);
    mAdapter.setOnItemClickListener(new UserAdolAdapter.OnItemClickListener() {
      @Override
      public void onClick(int position) {
        // Entries without a page object cannot be opened, so the click is ignored for them.
        IdolResultModel idolResultModel = listFrequentlyVisits.get(position);
        if (idolResultModel == null) {
          return;
        }
        IdolDetailModel page = idolResultModel.getPage();
        if (page == null) {
          return;
        }
        IdolDetailActivity.actionStart(mContext, page.getPage_id());
      }
    });

    int startEndMargin = DensityUtil.dip2px(mContext, 5);
    mRecyclerViewFrequentlyVisits.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the first item gets a 5 dp left offset, so the row starts indented while the gaps
        // between items come from the item layout.
        int pos = parent.getChildAdapterPosition(view);
        if (pos == 0) {
          outRect.left = startEndMargin;
        }
      }
    });
    mRecyclerViewFrequentlyVisits.setAdapter(mAdapter);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Cancelled or failed results never trigger a refresh.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case RC_USER_EDIT:
        bindUserInfo();
        break;
      case RC_TO_VIP_CENTER:
        updateUserInfo();
        break;
      case RC_CHANGE_PHONE:// 检查绑定手机号成功后返回
        // Calls onResume directly to rerun all of its requests, including the reward list that
        // decides whether the phone-binding claim is offered.
        onResume();
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initViewsAndEvents so EventBus keeps no reference to a
    // destroyed fragment.
    EventBus.getDefault().unregister(this);
    if(_flybanner!=null){
      _flybanner.stopAutoPlay();
    }
  }

  /**
   * Loads this screen's banners for the "android" platform. An empty or null result hides the
   * banner, and a failure hides it while leaving the previous list in the adapter.
   */
  private void refreshBanner() {
    ApiUser.getPersonalBanner(this,"android",new ResponseCallback<List<BannerBean>>() {
      @Override
      public void onSuccess(List<BannerBean> data) {
        // Clearing also removes the empty placeholder item that initBanner added.
        bannerData.clear();
          top_banner.setVisibility(View.GONE);
        if(data!=null&&data.size()>0){
          bannerData.addAll(data);
          top_banner.setVisibility(View.VISIBLE);
        }
        bannerAdapter.notifyDataSetChanged();
        top_banner.setCurrentItem(1);
      }
      @Override
      public void onFailure(int errorCode, String errorMsg) {
          top_banner.setVisibility(View.GONE);
      }
    });
  }
  /**
   * Bound by ButterKnife like the other views; the field declaration sits here, but it is
   * available before initViewsAndEvents runs.
   */
  @BindView(R.id.banner_view)
  Banner top_banner;
  /**
   * Configures the looping top banner and its click handling; it must run before refreshBanner,
   * which uses the adapter created here.
   */
  private void initBanner() {
      top_banner.setVisibility(View.GONE);
      try {
          // The height keeps a 687:220 aspect from the screen width, e.g. 1080 px gives 1080 * 220
          // / 687 = 345 px; if the layout params are missing, the exception is printed and the
          // layout height stays.
          top_banner.getLayoutParams().height = JZUtils.getScreenWidth(getContext())*220/687;
      }catch (Exception e){
          e.printStackTrace();
      }
      // An empty BannerBean is added so the adapter starts with one item until refreshBanner
      // replaces the contents.
      bannerData.add(new BannerBean());
    top_banner.isAutoLoop(true);
    // Pages advance every 4000 ms, and each slide animation takes 300 ms.
    top_banner.setLoopTime(4000);
    top_banner.setScrollTime(300);
    top_banner.setIntercept(false);
    top_banner.setIndicator(new RectangleIndicator(getContext()));

    bannerAdapter=new BannerImageAdapter(getContext(),bannerData);

    top_banner.setAdapter(bannerAdapter);
    top_banner.setOnBannerListener((OnBannerListener<BannerBean>) (data, position) -> {
      // Banners of type "outline_jump" open their path as a deep link, and only when PackageUtils
      // reports the target app installed; otherwise a toast names the missing app. Every other
      // type opens BannerDetailActivity with the bean as an extra.
      if(data.getType().equals("outline_jump")){//外链
        Log.e("zz==","跳转外部测试");
        String uriPath = data.getPath();
        Uri uri = Uri.parse(uriPath);
        ThirdPackageStatus installedByDeeplink = PackageUtils.isAppInstalledByDeeplink(mContext, uri);
        if(installedByDeeplink.getInstalled()){
          Intent intent = new Intent(Intent.ACTION_VIEW);

          intent.setData(uri);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        }else{
          ToastUtil.show(mContext,"手机尚未安装"+installedByDeeplink.getAppName()+"，无法参与此活动。");
        }

      }else{
        Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
        intent.putExtra("banner",data);
        startActivity(intent);
      }
      Log.e("zz==","goto");
    });

    top_banner.addOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
      @Override
      public void onPageSelected(int position) {}
      @Override
      public void onPageScrollStateChanged(int state) {}
    });
  }

}
