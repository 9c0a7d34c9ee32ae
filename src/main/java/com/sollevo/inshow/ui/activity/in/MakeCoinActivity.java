/*
 * Drives a screen where the user earns coins: it shows the cached avatar, VIP badge, nickname,
 * today's date and coin balance, plus task buttons for daily check-in, wx and wb shares, an invite
 * code, a video and a final reward. initViewsAndEvents wires the views and fires independent ApiIn
 * requests. Their callbacks fill shared fields such as checkinStatus, wxShareCount and
 * wbShareCount, and restyle buttons through setBtnStyle. Share completions arrive as EventBus
 * events or through wbShareCallback via onActivityResult; they bump a server-side counter and then
 * reload the balance with getMyCoin. The final reward is requested only after those fields show
 * every task done.
 */
package com.sollevo.inshow.ui.activity.in;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.zendador.android.base_lib.widget.CustomDialog;
import com.zendador.android.base_lib.widget.YScrollView;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiIn;
import com.sollevo.inshow.model.EarnCoinCheckinModel;
import com.sollevo.inshow.model.EarnCoinModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.activity.ad.InterstitialActivity;
import com.sollevo.inshow.ui.activity.user.VipCenterActivity;
import com.sollevo.inshow.ui.adapter.MakeCoinAdapter;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.ShareHelper;
import com.sollevo.inshow.utils.SpHelper;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with EventBus in initViewsAndEvents and unregisters in onDestroy, so the two
 * calls must stay paired.
 */
public class MakeCoinActivity extends BaseActivity {

    /**
     * Request code for the InterstitialActivity started by lookVideo; onActivityResult matches it
     * before posting the ad award.
     */
    private final int RC_LOOK_VIDEO = 100;

    /**
     * After first layout, the height of fl_title_container is copied onto view_title_bg, so the
     * fading background covers the title bar exactly.
     */
    @BindView(R.id.fl_title_container)
    View fl_title_container;
    @BindView(R.id.view_title_bg)
    View view_title_bg;
    @BindView(R.id.scrollview)
    YScrollView mScrollView;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    @BindView(R.id.tv_month_year)
    TextView tv_month_year;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_my_coin)
    TextView tv_my_coin;
    @BindView(R.id.btn_checkin)
    Button btn_checkin;

    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_wx_share)
    Button btn_wx_share;
    @BindView(R.id.btn_wb_share)
    Button btn_wb_share;
    @BindView(R.id.btn_send_invitation)
    Button btn_send_invitation;
    @BindView(R.id.btn_look_video)
    Button btn_look_video;
    @BindView(R.id.btn_get_my_awards)
    Button btn_get_my_awards;

    @BindView(R.id.tv_user_nikename)
    TextView tv_user_nikename;

    @BindView(R.id.tv_wx_share_num)
    TextView tv_wx_share_num;
    @BindView(R.id.tv_wb_share_num)
    TextView tv_wb_share_num;

    /**
     * Created by the first setAdapter call and updated in place by later calls.
     */
    private MakeCoinAdapter mAdapter;
    /**
     * setBtnStyle uses colorBorder for finished buttons and colorTheme for pending ones; both are
     * resolved once at startup.
     */
    private int colorBorder, colorTheme;
    /**
     * Scroll bounds in pixels, converted from 60dp and 120dp, between which the title background
     * fades in.
     */
    private int topThreshold, totalHeight;
    /**
     * Width of ll_container, read after its first layout and handed to MakeCoinAdapter when the
     * adapter is created.
     */
    private int recyclerViewWidth;

    /**
     * Built on the first wxShare tap. mWBAPI instead is built in initViewsAndEvents, because
     * onActivityResult and wbShare use it without a null check.
     */
    private IWXAPI wxApi;
    private IWBAPI mWBAPI;

    private int wxShareCount;
    /**
     * bindWxShareCount and bindWbShareCount write 5 and 2 literally into their labels, so changing
     * these caps means changing those strings too.
     */
    final int WX_MAX_SHARE_NUM = 5, WB_MAX_SHARE_NUM = 2;

    private int wbShareCount;
    /**
     * Holds the inverse of the server's can_checkin flag. True disables the check-in tap and
     * counts as a finished task in getMyAwards.
     */
    private boolean checkinStatus;
    private int colorCheckin;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_make_coin;
    }

    /**
     * Sets up views and listeners, then issues six independent requests whose responses may arrive
     * in any order; each writes only its own fields and views.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setDarkMode(this);
        setHeightToViewStatusBar();

        // Events with codes 101 and 102 are delivered to onMessageEvent from here until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // Created eagerly because onActivityResult passes every result to mWBAPI.doResultIntent.
        mWBAPI = ShareHelper.initWbSdk(mContext);

        colorBorder = getResources().getColor(R.color.common_border_gray);
        colorTheme = getResources().getColor(R.color.theme_color);
        colorCheckin = getResources().getColor(R.color.make_coin_checkin_gray);

        // Avatar, VIP badge and nickname come from the profile cached by SpHelper; nothing on this
        // screen refreshes that profile from the server.
        UserModel userInfo = SpHelper.getUserInfo(mContext);
        Glide.with(mContext).load(ImageUrlHelper.getWholeUrlAboutUser(userInfo.getAvatar()))
                .placeholder(R.color.default_image_bg).into(iv_avatar);
        iv_vip.setVisibility(userInfo.getVip_status() ? View.VISIBLE : View.GONE);
        tv_user_nikename.setText(userInfo.getNickname());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置横向
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The listener removes itself on its first call, so the width is read once, after
        // ll_container has been measured; before layout getWidth returns 0.
        ll_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                recyclerViewWidth = ll_container.getWidth();
            }
        });

        // Same one-shot pattern: the background is sized to the title bar once the title bar has a
        // real height.
        fl_title_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fl_title_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredHeight = fl_title_container.getHeight();
                ViewGroup.LayoutParams layoutParams = view_title_bg.getLayoutParams();
                layoutParams.height = measuredHeight;
                view_title_bg.setLayoutParams(layoutParams);
            }
        });

        topThreshold = DensityUtil.dip2px(mContext, 60);
        totalHeight = DensityUtil.dip2px(mContext, 120);
        // Alpha rises linearly between the two bounds: a scroll at the 90dp point gives
        // (90-60)/(120-60) = 0.5, anything below 60dp gives 0, and 120dp or more gives 1.
        mScrollView.setOnScrollListener(new YScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                float alpha;
                if (scrollY < topThreshold) {
                    alpha = 0;
                } else if (scrollY < totalHeight) {
                    alpha = (float) (scrollY - topThreshold) / (totalHeight - topThreshold);
                } else {
                    alpha = 1;
                }
                view_title_bg.setAlpha(alpha);
            }
        });

        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK counts Sunday as 1; this maps Monday to 1 through Sunday to 7,
        // matching the cases in getWeekSrtr.
        int weekDay = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January comes back as 0 and is displayed as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        tv_month_year.setText(month + "月 " + year);
        tv_day.setText(String.valueOf(day));
        tv_week.setText(getWeekSrtr(weekDay));

        // null means no toast once the balance loads; getMyCoin opens the loading dialog and its
        // own callbacks close it.
        getMyCoin(null);
        getMyCheckin();
        getMyAwardsStatus();
        getAdAwardsStatus();
        getWxShareNum();
        getWbShareNum();
    }


    /**
     * ThreadMode.MAIN delivers events on the main thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            case 101:
                //微信分享成功
                showToast(R.drawable.toast_icon_success, "分享成功");
                // The toast still shows after the cap is reached, but the counter request is
                // skipped; at 5 of 5, nothing is posted.
                if (wxShareCount >= WX_MAX_SHARE_NUM) return;
                addWxShareNum();
                break;

            case 102:
                //显示事件携带的提示信息
                String msg = (String) eventCenter.getData();
                if (!TextUtils.isEmpty(msg)) {
                    showToast(msg);
                }
                break;

        }
    }


    /**
     * Ignores taps once checked in. On success the loading dialog is left open on purpose:
     * getMyCoin reloads the balance the check-in changed, and its callback closes the dialog.
     */
    @OnClick(R.id.btn_checkin)
    void checkin() {
        if (checkinStatus) return;//签到后不响应该点击
        showLoadingDialog();
        ApiIn.userCheckin(mContext, new ResponseCallback<EarnCoinCheckinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(EarnCoinCheckinModel response) {
                // Must be set before setAdapter, which passes checkinStatus to the adapter.
                checkinStatus = !response.isCan_checkin();
                bindChechinBtn();
                setAdapter(response.getDays());
                getMyCoin(null);
            }
        });
    }

    /**
     * 微信分享
     */
    @OnClick(R.id.btn_wx_share)
    void wxShare() {
        // The API object is created once and reused by later taps.
        if (wxApi == null) {
            wxApi = ShareHelper.initWxSdk(mContext);
        }
        //检测是否安装微信
        if (!wxApi.isWXAppInstalled()) {
            showToast(R.string.wx_app_not_installed);
            return;
        }
        ShareHelper.shareToWx(mContext, wxApi, 0);
    }

    @OnClick(R.id.btn_wb_share)
    void wbShare() {
        if (!mWBAPI.isWBAppInstalled()) {
            showToast(R.string.wb_app_not_installed);
            return;
        }
        // The outcome comes back through onActivityResult, where mWBAPI.doResultIntent routes it
        // to wbShareCallback.
        ShareHelper.shareToWb(this, mWBAPI, getString(R.string.wb_share_content_in_make_coin));
    }


    /**
     * Checks run in order: blank or claimed button, then non-VIP user (offers VipCenterActivity),
     * then unfinished tasks; only after all pass is the claim posted. Example: wxShareCount 5,
     * wbShareCount 1 and checked in still fails, because 1 < 2.
     */
    @OnClick(R.id.btn_get_my_awards)
    void getMyAwards() {
        String text = btn_get_my_awards.getText().toString().trim();
        // The text written by bindMyAwardBtn doubles as the claimed state, so changing those
        // literals changes this check.
        if (TextUtils.isEmpty(text) || text.equals("已领取")) return;

        // VIP status is re-read from the cached profile on every tap.
        UserModel userInfo = SpHelper.getUserInfo(mContext);
        if (!userInfo.getVip_status()) {
            new CustomDialog.Builder(mContext)
                    .setTitle("您还不是VIP，是否去付费？")
                    .setIcon(R.drawable.dialog_icon_money)
                    .setPositiveButton(" 去付费", (dialog, which) -> {
                        dialog.cancel();
                        VipCenterActivity.actionStartForResult(this);
                    })
                    .setNegativeButton("取消")
                    .create()
                    .show();
            return;
        }

        if (wxShareCount < WX_MAX_SHARE_NUM || wbShareCount < WB_MAX_SHARE_NUM || !checkinStatus) {
            showToast(R.drawable.toast_icon_0, "您的任务还未完成");
            return;
        }

        showLoadingDialog();
        ApiIn.postMyAwards(mContext, new ResponseCallback<EarnCoinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(EarnCoinModel response) {
                // With a false status the button stays unchanged and only the dialog closes. With
                // true, getMyCoin's callback closes the dialog after reloading the balance.
                if (response.isStatus()) {
                    bindMyAwardBtn(true);
                    getMyCoin(null);
                } else {
                    cancelLoadingDialog();
                }
            }
        });
    }

    @OnClick(R.id.btn_send_invitation)
    void sendInvitation() {
        showInviteDialog();
    }

    @OnClick(R.id.btn_look_video)
    void lookVideo() {
        String text = btn_look_video.getText().toString().trim();
        // Same text-as-state check as getMyAwards, against the labels set by bindAdAwardBtn.
        if (TextUtils.isEmpty(text) || text.equals("已领取")) return;
        // The award is posted only if InterstitialActivity returns RESULT_OK.
        startActivityForResult(new Intent(mContext, InterstitialActivity.class), RC_LOOK_VIDEO);
    }


    /**
     * Failures are ignored and the button keeps its current text, which is what getMyAwards checks
     * before acting.
     */
    private void getMyAwardsStatus() {
        ApiIn.getMyAwardsStatus(mContext, new ResponseCallback<EarnCoinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(EarnCoinModel response) {
                bindMyAwardBtn(response.isStatus());
            }
        });
    }

    private void getAdAwardsStatus() {
        ApiIn.getAdAwardsStatus(mContext, new ResponseCallback<EarnCoinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(EarnCoinModel response) {
                bindAdAwardBtn(response.isStatus());
            }
        });
    }

    /**
     * true shows the claimed label in grey; false shows the claim label in theme colour.
     */
    private void bindMyAwardBtn(boolean status) {
        String btnText = status ? "已领取" : "领取奖励";
        btn_get_my_awards.setText(btnText);
        setBtnStyle(btn_get_my_awards, status);
    }

    private void bindAdAwardBtn(boolean status) {
        String btnText = status ? "已领取" : "看视频";
        btn_look_video.setText(btnText);
        setBtnStyle(btn_look_video, status);
    }

    /**
     * Renders e.g. "(3/5)" from the latest server count.
     */
    private void bindWxShareCount() {
        tv_wx_share_num.setText("(" + wxShareCount + "/5)");
    }

    private void bindWbShareCount() {
        tv_wb_share_num.setText("(" + wbShareCount + "/2)");
    }

    /**
     * Overwrites wxShareCount with the server's count; onMessageEvent and getMyAwards compare
     * against it.
     */
    private void getWxShareNum() {
        ApiIn.getWxShareNum(mContext, new ResponseCallback<EarnCoinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(EarnCoinModel response) {
                wxShareCount = response.getCount();
                bindWxShareCount();
            }
        });
    }

    private void getWbShareNum() {
        ApiIn.getWbShareNum(mContext, new ResponseCallback<EarnCoinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(EarnCoinModel response) {
                wbShareCount = response.getCount();
                bindWbShareCount();
            }
        });
    }

    /**
     * Initial-load twin of checkin's success branch, without the balance reload.
     */
    private void getMyCheckin() {
        ApiIn.getMyCheckin(mContext, new ResponseCallback<EarnCoinCheckinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {

            }

            @Override
            public void onSuccess(EarnCoinCheckinModel response) {
                checkinStatus = !response.isCan_checkin();
                bindChechinBtn();
                setAdapter(response.getDays());
            }
        });
    }


    /**
     * The first call builds the adapter with the measured recyclerViewWidth; later calls push new
     * days and checkinStatus into it and redraw every item. It then scrolls to the last item, so
     * an adapter reporting 7 items shows position 6.
     */
    private void setAdapter(int days) {
        if (mAdapter == null) {
            mAdapter = new MakeCoinAdapter(mContext, days, checkinStatus, recyclerViewWidth);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.updateCheckInData(days, checkinStatus);
            mAdapter.notifyDataSetChanged();
        }
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private void bindChechinBtn() {
        String btnText = checkinStatus ? "已签到" : "立即签到";
        btn_checkin.setText(btnText);
        setBtnStyle(btn_checkin, checkinStatus);
    }

    /**
     * Opens the loading dialog and closes it in both callbacks; checkin, the award claims and the
     * share counters rely on this to close dialogs they opened. A null or empty toastMsg gives no
     * toast; a message is shown only after the new balance is on screen.
     */
    private void getMyCoin(String toastMsg) {
        showLoadingDialog();
        ApiIn.getMyCoin(mContext, new ResponseCallback<EarnCoinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(EarnCoinModel response) {
                cancelLoadingDialog();
                int coin_count = response.getCoin_count();
                tv_my_coin.setText(String.valueOf(coin_count));
                if (!TextUtils.isEmpty(toastMsg)) {
                    showToast(toastMsg);
                }
            }
        });
    }


    /**
     * The dialog is shown first, and then its window gets the layout, a transparent background and
     * the common dialog width; views are looked up from that window afterwards.
     */
    private void showInviteDialog() {
        Dialog mDialog = new Dialog(mContext);
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_idol_invite);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(BaseConstants.getCommonDialogWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_dialog_invitation_code = window.findViewById(R.id.tv_dialog_invitation_code);
        LinearLayout ll_cancel = window.findViewById(R.id.ll_cancel);
        LinearLayout ll_confirm = window.findViewById(R.id.ll_confirm);

        // The invite code comes from the cached profile; the same value is displayed and later
        // copied.
        String invite_code = SpHelper.getUserInfo(mContext).getInvite_code();
        tv_dialog_invitation_code.setText(invite_code);

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before copying, then confirms with a success toast.
                mDialog.cancel();
                //设置剪切板内容
                DeviceUtil.copyContentToClipboard(mContext, invite_code);
                showToast(R.drawable.toast_icon_success, "复制成功");
            }
        });
    }


    /**
     * true marks a finished task with grey text and a grey border; false marks a pending one in
     * the theme colour.
     */
    void setBtnStyle(Button btn, boolean status) {
        if (status) {
            btn.setTextColor(colorBorder);
            btn.setBackgroundResource(R.drawable.border_maek_coin_gray);
        } else {
            btn.setTextColor(colorTheme);
            btn.setBackgroundResource(R.drawable.border_maek_coin);
        }
    }


    /**
     * Called only while wxShareCount is below the cap. The count returned by the server replaces
     * the local one, so the label follows the server even if an event arrives twice.
     */
    private void addWxShareNum() {
        showLoadingDialog();
        ApiIn.addWxShareNum(mContext, new ResponseCallback<EarnCoinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(EarnCoinModel response) {
                wxShareCount = response.getCount();
                bindWxShareCount();
                getMyCoin(null);
            }
        });
    }


    /**
     * wb counterpart of addWxShareNum, called from wbShareCallback below WB_MAX_SHARE_NUM.
     */
    private void addWbShareNum() {
        showLoadingDialog();
        ApiIn.addWbShareNum(mContext, new ResponseCallback<EarnCoinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(EarnCoinModel response) {
                wbShareCount = response.getCount();
                bindWbShareCount();
                getMyCoin(null);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the RESULT_OK check, so wb share results reach wbShareCallback whatever
        // result code they carry; it also runs for RC_LOOK_VIDEO results.
        mWBAPI.doResultIntent(data, wbShareCallback);

        // A cancelled or failed video return skips the award.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == RC_LOOK_VIDEO) {
            postAdAwards();
        }
    }

    /**
     * Does not open a loading dialog itself. On success the button switches to claimed, and
     * getMyCoin reloads the balance and then shows the reward toast.
     */
    private void postAdAwards() {
        ApiIn.postAdAwards(mContext, new ResponseCallback<EarnCoinModel>() {
            @Override
            public void onFailure(int code, String errorMsg) {
                cancelLoadingDialog();
            }

            @Override
            public void onSuccess(EarnCoinModel response) {
                if (response.isStatus()) {
                    bindAdAwardBtn(true);
                    getMyCoin("已获得+300金币");
                } else {
                    cancelLoadingDialog();
                }
            }
        });
    }

    /**
     * Maps 1 to 7, Monday first, to labels; any other value, such as 0 or 8, returns null.
     */
    String getWeekSrtr(int week) {
        String weekString = null;
        switch (week) {
            case 1:
                weekString = "周一";
                break;
            case 2:
                weekString = "周二";
                break;
            case 3:
                weekString = "周三";
                break;
            case 4:
                weekString = "周四";
                break;
            case 5:
                weekString = "周五";
                break;
            case 6:
                weekString = "周六";
                break;
            case 7:
                weekString = "周日";
                break;
        }
        return weekString;
    }

    /**
     * Mirrors the wx branch of onMessageEvent: the toast comes first, then the counter is
     * incremented only below WB_MAX_SHARE_NUM, so at 2 of 2 nothing is posted. Errors and cancels
     * do nothing.
     */
    private WbShareCallback wbShareCallback = new WbShareCallback() {
        @Override
        public void onComplete() {
            showToast(R.drawable.toast_icon_success, "发帖成功");
            //已经超过限制次数，则不需要在提交
            if (wbShareCount >= WB_MAX_SHARE_NUM) {
                return;
            }
            addWbShareNum();
        }

        @Override
        public void onError(UiError error) {
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering events to, or holding, the finished
        // activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
