/*
 * Shows the VIP purchase screen for two tiers, gold and diamond, and carries a WeChat payment
 * through to confirmation. On start it loads the cached user, requests the price plans for both
 * tiers and, for users who are already VIP, the list of active memberships. The fields mType
 * (tier) and currentPosition (plan slot) together pick which list entry loadData displays and
 * which plan id getPlan sends when buying. Buying places an order, keeps its number in orderNo and
 * hands a PayReq to the WeChat SDK. When onMessageEvent gets code 98, checkOrder polls the order
 * status, retrying with growing delays through reCheckOrder until it reads paid or the retries run
 * out. The EventBus registration and any pending retry are both released in onDestroy.
 */
package com.sollevo.inshow.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.NumberUtil;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.api.ApiVip;
import com.sollevo.inshow.config.AppConstants;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.ValidVipsModel;
import com.sollevo.inshow.model.VipCenterModel;
import com.sollevo.inshow.model.VipPriceResult;
import com.sollevo.inshow.model.WxOrderModel;
import com.sollevo.inshow.model.WxOrderStatus;
import com.sollevo.inshow.model.WxPayModel;
import com.sollevo.inshow.model.eventbus.EventCenter;
import com.sollevo.inshow.ui.BaseFragment;
import com.sollevo.inshow.ui.activity.VipCompareActivity;
import com.sollevo.inshow.ui.activity.VipHistoryActivity;
import com.sollevo.inshow.ui.activity.WebActivity;
import com.sollevo.inshow.ui.activity.in.ScoreExchangeActivity;
import com.sollevo.inshow.utils.ImageUrlHelper;
import com.sollevo.inshow.utils.SpHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCenterActivity extends BaseActivity {
    /**
     * Wait before each status re-check, indexed by the retry count: the first re-check waits 800
     * ms and the sixth 5500 ms, so six failed checks span 18300 ms in all before the screen gives
     * up.
     */
    private static final long[] CHECK_ORDER_DELAYS = new long[]{
            800, 1500, 2500, 3500, 4500, 5500
    };
    /**
     * Number of re-checks allowed after the first checkOrder call; once checkOrderRetryCount
     * reaches it, the next unpaid or failed check shows a toast and finishes the activity.
     */
    private static final int MAX_CHECK_ORDER_RETRY = 6;

    /**
     * Request code used by both actionStartForResult overloads; callers match it in their result
     * handling.
     */
    public static final int RC_TO_VIP_CENTER = 20001;

    @BindView(R.id.tv_full_price_month)
    TextView tv_full_price_month;
    @BindView(R.id.tv_full_price_quarter)
    TextView tv_full_price_quarter;
    @BindView(R.id.tv_full_price_year)
    TextView tv_full_price_year;

    @BindView(R.id.tv_price_period1)
    TextView tv_month_period1;
    @BindView(R.id.tv_price_period2)
    TextView tv_month_period2;
    @BindView(R.id.tv_price_period3)
    TextView tv_month_period3;

    @BindView(R.id.tv_price_month)
    TextView tv_price_month;
    @BindView(R.id.tv_price_quarter)
    TextView tv_price_quarter;
    @BindView(R.id.tv_price_year)
    TextView tv_price_year;

    @BindView(R.id.ll_price_month)
    LinearLayout ll_price_month;
    @BindView(R.id.ll_price_quarter)
    LinearLayout ll_price_quarter;
    @BindView(R.id.ll_price_year)
    LinearLayout ll_price_year;

    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.tv_protocol_privacy)
    TextView tv_protocol_privacy;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.cb_protocol)
    CheckBox cb_protocol;
    @BindView(R.id.btn_buy)
    TextView btn_buy;

    @BindView(R.id.vip_title_layout)
    RelativeLayout vip_title_layout;
    @BindView(R.id.des_tv_1)
    TextView des_tv_1;
    @BindView(R.id.des_tv_2)
    TextView des_tv_2;
    @BindView(R.id.vip_tab_layout)
    LinearLayout vip_tab_layout;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.vip_des_tv)
    TextView tv_vip_des;
    @BindView(R.id.vip_gold)
    TextView vip_gold;
    @BindView(R.id.vip_diamond)
    TextView vip_diamond;
    @BindView(R.id.vip_img_1)
    TextView vip_img_1;
    @BindView(R.id.vip_img_2)
    TextView vip_img_2;
    @BindView(R.id.vip_img_3)
    TextView vip_img_3;
    @BindView(R.id.vip_img_4)
    TextView vip_img_4;
    @BindView(R.id.vip_img_5)
    TextView vip_img_5;
    @BindView(R.id.vip_img_6)
    TextView vip_img_6;
    @BindView(R.id.vip_img_7)
    TextView vip_img_7;
    @BindView(R.id.vip_img_8)
    TextView vip_img_8;
    @BindView(R.id.vip_img_9)
    TextView vip_img_9;
    @BindView(R.id.tv_month_recommend)
    TextView tv_month_recommend;
    @BindView(R.id.tv_quarter_recommend)
    TextView tv_quarter_recommend;
    @BindView(R.id.tv_year_recommend)
    TextView tv_year_recommend;

    private VipPriceResult vipInfo;
    private String orderNo;
    /**
     * Selected plan slot, 0, 1 or 2, used as the index into the current tier's plan list; it
     * starts at 1, the middle plan.
     */
    private int currentPosition = 1;

    /**
     * Re-checks done for the current order. reCheckOrder increments it and onMessageEvent resets
     * it to 0 so each payment gets the full schedule.
     */
    private int checkOrderRetryCount = 0;
    /**
     * Kept as a single instance so reCheckOrder and onDestroy can cancel a pending check with
     * removeCallbacks before posting or on teardown.
     */
    private final Runnable checkOrderRetryRunnable = new Runnable() {
        @Override
        public void run() {
            checkOrder();
        }
    };

    /**
     * Delivered on the main thread, so it can touch views and post to the UI handler directly;
     * only codes 98 and 99 are handled and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Code 98 starts confirmation with the server: the retry count is reset before the
            // first check so an earlier payment's retries do not shorten this one's schedule.
            case 98:
                showToast("支付成功");
                checkOrderRetryCount = 0;
                checkOrder();
                break;
            // Code 99 only shows a toast; the screen stays open so the user can try again.
            case 99:
                showToast("支付失败，请重新支付");
                break;
            default:
        }
    }

    /**
     * Opens this screen from an activity, so the result comes back under RC_TO_VIP_CENTER.
     */
    public static void actionStartForResult(Activity context) {
        Intent intent = new Intent(context, VipCenterActivity.class);
        context.startActivityForResult(intent, RC_TO_VIP_CENTER);
    }

    /**
     * Fragment variant: builds the intent from the fragment's context and starts it through the
     * fragment itself, so the fragment receives the result.
     */
    public static void actionStartForResult(BaseFragment context) {
        Intent intent = new Intent(context.getContext(), VipCenterActivity.class);
        context.startActivityForResult(intent, RC_TO_VIP_CENTER);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_vip_center;
    }

    @BindView(R.id.user_iv)
    ImageView userIv;
    @BindView(R.id.user_name)
    TextView nameTv;
    @BindView(R.id.user_status)
    TextView statusTv;
    @BindView(R.id.user_vip_status)
    TextView vipTv;
    int score;
    private boolean isFromBuyDiamond;

    /**
     * Reads the launch extras; a missing "score" yields 0 and a missing "isFromBuyDiamond" yields
     * false, which is the plain gold view.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        score = extras.getInt("score");
        isFromBuyDiamond = extras.getBoolean("isFromBuyDiamond");
    }

    @Override
    protected void initViewsAndEvents() {
        // Tints the status bar to the gold colour to match the default tier; the tab listeners
        // switch it whenever the tier changes.
        StatusBarUtil.setColor(this,mContext.getResources().getColor(R.color.vip_gold_color),0);
        // Registers for payment events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Strikes through the three list-price views, which show the full price next to the
        // selling price.
        tv_full_price_month.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_full_price_quarter.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_full_price_year.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
       // Starts both price requests; whichever of them returns first renders through loadData, and
       // loadData only shows the tier picked by mType.
       getPrice();

        UserModel userInfo = SpHelper.getUserInfo(mContext);
        // The avatar is loaded only when the stored path is non-empty; ImageUrlHelper turns it
        // into a full URL and Glide shows a plain colour placeholder until the image arrives.
        if (userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty()) {
            String avatarUrl = ImageUrlHelper.getWholeUrl(userInfo.getAvatar());
            Glide.with(mContext)
                    .load(avatarUrl)
                    .placeholder(R.color.default_image_bg)
                    .into(userIv);
        }
        nameTv.setText(userInfo.getNickname());
        // For current VIPs, statusTv is filled later by getValidVips; for everyone else the status
        // line is hidden and cleared.
        if (userInfo.getVip_status()) {
            getValidVips();
            vipTv.setText("购买后，对应类型的VIP有效期将顺延");
        } else {
            //未开通VIP
            statusTv.setVisibility(View.GONE);
            statusTv.setText("");
            vipTv.setText("你当前未开通VIP哦~");
        }

        // Gold is the starting tier, matching mType's initial value of 0.
        setGoldType();
        // Gold tab: mType is set before loadData so the price rows read the gold list. If that
        // list has not arrived yet, rendering is skipped and the pending callback will render it
        // instead.
        vip_gold.setOnClickListener(v -> {
            mType = 0;
            if(mGoldList!=null) {
                loadData();
            }
            tv_vip_des.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            des_tv_1.setText("黄金VIP会员特权");
            setGoldType();
            vip_title_layout.setBackgroundResource(R.drawable.bg_vip_title);
            StatusBarUtil.setColor(this, mContext.getResources().getColor(R.color.vip_gold_color), 0);
            tv_quarter_recommend.setText("热卖");
        });
        // Diamond tab: same order as the gold tab, and it also shows the extra description view
        // and uses the theme colour for the title and status bar.
        vip_diamond.setOnClickListener(v -> {
            mType = 1;
            if(mDiamondList!=null) {
                loadData();
            }
            tv_vip_des.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            des_tv_1.setText("钻石VIP会员特权");
            setDiamondType();
            vip_title_layout.setBackgroundResource(R.drawable.bg_diamond_title);
            StatusBarUtil.setColor(this, mContext.getResources().getColor(R.color.theme_color), 0);
            tv_quarter_recommend.setText("推荐");
        });

        des_tv_2.setOnClickListener(v-> {
            Intent intent = new Intent(mContext, VipCompareActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.common_tv_history).setOnClickListener( v->{
            Intent intent = new Intent(mContext, VipHistoryActivity.class);
            startActivity(intent);
        });

        // Posting the click defers the switch to diamond until after this setup has returned, when
        // the listener above is in place and the views are laid out.
        if (isFromBuyDiamond) {
            vip_diamond.post(new Runnable() {
                @Override
                public void run() {
                    vip_diamond.performClick();
                }
            });
        }

    }

    /**
     * Restyles the tab bar for gold: it highlights the gold tab, clears the diamond tab's
     * background, and swaps in the gold icons and captions for the nine benefit cells and the buy
     * button.
     */
    private void setGoldType() {
        vip_gold.setTextColor(mContext.getResources().getColor(R.color.white));
        vip_diamond.setTextColor(mContext.getResources().getColor(R.color.black));
        vip_gold.setBackgroundResource(R.drawable.vip_btn_bg_gradient_enable);
        vip_diamond.setBackgroundResource(0);
        vip_tab_layout.setBackgroundResource(R.drawable.vip_btn_bg_gold_1);

        vip_img_1.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_gold_img_1), null, null);
        vip_img_2.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_gold_img_2), null, null);
        vip_img_3.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_gold_img_3), null, null);
        vip_img_4.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_gold_img_4), null, null);
        vip_img_5.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_gold_img_5), null, null);
        vip_img_6.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_gold_img_6), null, null);
        vip_img_7.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_gold_img_7), null, null);
        // The eighth cell uses a gray icon in gold mode and a pink one in diamond mode.
        vip_img_8.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.icon_story_gray), null, null);
        vip_img_9.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_gold_img_9), null, null);
        vip_img_1.setText("播放视频\n无限量");
        vip_img_2.setText("下载视频\n无限量");
        vip_img_3.setText("下载图片\n无限量");
        vip_img_4.setText("查看翻译\n无限量");
        vip_img_5.setText("去广告\n免打扰");
        vip_img_6.setText("特别关注\n5个");
        vip_img_7.setText("查看评论\n限特别关注");
        vip_img_8.setText("查看日常\n不支持");
        vip_img_9.setText("优先收录\n不支持");
        btn_buy.setBackgroundResource(R.drawable.vip_btn_bg_gradient_enable);
    }

    /**
     * Mirror of setGoldType for diamond. The captions differ from gold only in cells 6, 8 and 9,
     * and each tab click calls exactly one of the two methods.
     */
    private void setDiamondType() {
        vip_gold.setTextColor(mContext.getResources().getColor(R.color.black));
        vip_diamond.setTextColor(mContext.getResources().getColor(R.color.white));
        vip_diamond.setBackgroundResource(R.drawable.vip_btn_bg_pre);
        vip_gold.setBackgroundResource(0);
        vip_tab_layout.setBackgroundResource(R.drawable.vip_btn_bg_gold);
        vip_img_1.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_diamond_img_1), null, null);
        vip_img_2.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_diamond_img_2), null, null);
        vip_img_3.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_diamond_img_3), null, null);
        vip_img_4.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_diamond_img_4), null, null);
        vip_img_5.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_diamond_img_5), null, null);
        vip_img_6.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_diamond_img_6), null, null);
        vip_img_7.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_diamond_img_7), null, null);
        vip_img_8.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.icon_story_pink), null, null);
        vip_img_9.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(R.drawable.vip_diamond_img_9), null, null);

        vip_img_1.setText("播放视频\n无限量");
        vip_img_2.setText("下载视频\n无限量");
        vip_img_3.setText("下载图片\n无限量");
        vip_img_4.setText("查看翻译\n无限量");
        vip_img_5.setText("去广告\n免打扰");
        vip_img_6.setText("特别关注\n50个");
        vip_img_7.setText("查看评论\n限特别关注");
        vip_img_8.setText("查看日常\n无限量");
        vip_img_9.setText("优先收录\n急速审核");
        btn_buy.setBackgroundResource(R.drawable.vip_btn_bg_gradient_enable_diamond);
    }


    /**
     * Builds the expiry line for the user's active memberships; an empty or null list hides the
     * status line instead.
     */
    private void getValidVips() {
        ApiVip.getValidVips(mContext, new ResponseCallback<List<ValidVipsModel>>() {
            @Override
            public void onSuccess(List<ValidVipsModel> validVipsModels) {
                if (validVipsModels == null || validVipsModels.size() == 0) {
                    statusTv.setVisibility(View.GONE);
                    return;
                }
                // Joins the entries in list order: for a gold entry then another, the text reads
                // "<gold>: X, <diamond>: Y". Any vip_type other than "gold" gets the diamond
                // label.
                for (int i = 0; i < validVipsModels.size(); i++) {
                    ValidVipsModel vip = validVipsModels.get(i);
                    if (i == 0) {
                        if (vip.getVip_type().equals("gold")) {
                            statusTv.setText("黄金VIP: " + vip.getExpired_at() + "到期");
                        } else {
                            statusTv.setText("钻石VIP: " + vip.getExpired_at() + "到期");
                        }
                    } else {
                        // Every entry after the first appends a comma separator and then its own
                        // label, reading back the text already built.
                        statusTv.setText(statusTv.getText() + ", ");
                        if (vip.getVip_type().equals("gold")) {
                            statusTv.setText(statusTv.getText() + "黄金VIP: " + vip.getExpired_at() + "到期");
                        } else {
                            statusTv.setText(statusTv.getText() + "钻石VIP: " + vip.getExpired_at() + "到期");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Plan lists for each tier, null until their request succeeds; loadData and getPlan read
     * entries 0, 1 and 2.
     */
    List<VipCenterModel> mGoldList;
    List<VipCenterModel> mDiamondList;
    List<ValidVipsModel> mOpenedlist;
    /**
     * Selected tier: 0 is gold, any other value is diamond, as read by loadData, getPlan and
     * changeUserToVip.
     */
    private int mType = 0;

    /**
     * Fires the gold and diamond requests independently. A failed request leaves its list null,
     * and that tier's prices then stay as they were.
     */
    private void getPrice() {
        ApiVip.getVipCenter(mContext, "gold", new ResponseCallback<List<VipCenterModel>>() {
            @Override
            public void onSuccess(List<VipCenterModel> data) {
                mGoldList = data;
                loadData();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });

        ApiVip.getVipCenter(mContext, "diamond", new ResponseCallback<List<VipCenterModel>>() {
            @Override
            public void onSuccess(List<VipCenterModel> data) {
                mDiamondList = data;
                loadData();
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * Fills the three price rows of the current tier from list entries 0 to 2. Any exception, such
     * as a null list or one with fewer than three entries, is caught and leaves the views partly
     * or wholly unchanged.
     */
    private void loadData() {
        try {
            if (mType == 0) {
                tv_month_period1.setText(mGoldList.get(0).getDuration() + "个月");
                // Stored amounts are divided by 100 before formatting, so a stored 1990 is passed
                // to formatPrice as 19.9.
                tv_price_month.setText(NumberUtil.formatPrice(mGoldList.get(0).getPrice() / 100.0));
                tv_full_price_month.setText(NumberUtil.formatPrice(mGoldList.get(0).getList_price() / 100.0));

                tv_month_period2.setText(mGoldList.get(1).getDuration() + "个月");
                tv_price_quarter.setText(NumberUtil.formatPrice(mGoldList.get(1).getPrice() / 100.0));
                tv_full_price_quarter.setText(NumberUtil.formatPrice(mGoldList.get(1).getList_price() / 100.0));

                tv_month_period3.setText(mGoldList.get(2).getDuration() + "个月");
                tv_price_year.setText(NumberUtil.formatPrice(mGoldList.get(2).getPrice() / 100.0));
                tv_full_price_year.setText(NumberUtil.formatPrice(mGoldList.get(2).getList_price() / 100.0));

            } else {
                tv_month_period1.setText(mDiamondList.get(0).getDuration() + "个月");
                tv_price_month.setText(NumberUtil.formatPrice(mDiamondList.get(0).getPrice() / 100.0));
                tv_full_price_month.setText(NumberUtil.formatPrice(mDiamondList.get(0).getList_price() / 100.0));

                tv_month_period2.setText(mDiamondList.get(1).getDuration() + "个月");
                tv_price_quarter.setText(NumberUtil.formatPrice(mDiamondList.get(1).getPrice() / 100.0));
                tv_full_price_quarter.setText(NumberUtil.formatPrice(mDiamondList.get(1).getList_price() / 100.0));

                tv_month_period3.setText(mDiamondList.get(2).getDuration() + "个月");
                tv_price_year.setText(NumberUtil.formatPrice(mDiamondList.get(2).getPrice() / 100.0));
                tv_full_price_year.setText(NumberUtil.formatPrice(mDiamondList.get(2).getList_price() / 100.0));
            }
        }catch (Exception e) {
        }
    }

    /**
     * Asks the server for the status of orderNo. Only the status "paid" completes the purchase;
     * any other status or a failed request leads to a retry or, once the limit is reached, to
     * giving up.
     */
    private void checkOrder() {
        ApiVip.checkOrder(mContext, orderNo, new ResponseCallback<WxOrderStatus>() {
            @Override
            public void onSuccess(WxOrderStatus wxOrderStatus) {
                String status = wxOrderStatus.getStatus();
                // Checking for emptiness first keeps a null status from reaching equals; a null or
                // empty status counts as unpaid.
                if (!TextUtils.isEmpty(status) && status.equals("paid")) {
                    updateUserInfo();
                } else {
                    // Each unpaid result is reported together with the order number, status and
                    // retry count, so delayed confirmations can be traced.
                    CrashReportUtil.postCatchedException("checkOrder onSuccess(),orderNo:" + orderNo
                            + ",status:" + status + ",retry:" + checkOrderRetryCount);
                    // With the limit at 6, checks run at counts 0 to 5; the check made at count 6
                    // stops the polling and closes the screen without setting a result.
                    if (checkOrderRetryCount < MAX_CHECK_ORDER_RETRY) {
                        reCheckOrder();
                    } else {
                        showToast("支付结果确认中，请稍后查看");
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CrashReportUtil.postCatchedException("checkOrder onFailure(),orderNo:" + orderNo
                        + ",retry:" + checkOrderRetryCount);
                if (checkOrderRetryCount < MAX_CHECK_ORDER_RETRY) {
                    reCheckOrder();
                } else {
                    showToast("支付结果确认中，请稍后查看");
                    finish();
                }
            }
        });
    }


    @OnClick(R.id.tv_invitation_friends)
    public void toInvitationFriends() {
        Intent intent = new Intent(mContext, InviteFriendsActivity.class);
        startActivity(intent);
    }
    @OnClick(2131232449)
    public void toInEnergy() {
        Intent intent = new Intent(mContext, ScoreExchangeActivity.class);
        // Passes on the score received in the launch extras.
        intent.putExtra("score",score);
        startActivity(intent);
    }

    @OnClick(R.id.ll_price_month)
    public void choiceMonth() {
        // Tapping the slot that is already selected does nothing; otherwise the selection moves
        // and only the new slot gets the highlighted border.
        if (currentPosition == 0) {
            return;
        }
        currentPosition = 0;
        ll_price_month.setBackgroundResource(R.drawable.gold_border_vip_price_on);
        ll_price_quarter.setBackgroundResource(R.drawable.gold_border_vip_price_off);
        ll_price_year.setBackgroundResource(R.drawable.gold_border_vip_price_off);
    }

    @OnClick(R.id.ll_price_quarter)
    public void choiceQuarter() {
        if (currentPosition == 1) {
            return;
        }
        currentPosition = 1;
        ll_price_month.setBackgroundResource(R.drawable.gold_border_vip_price_off);
        ll_price_quarter.setBackgroundResource(R.drawable.gold_border_vip_price_on);
        ll_price_year.setBackgroundResource(R.drawable.gold_border_vip_price_off);
    }

    @OnClick(R.id.ll_price_year)
    public void choiceYear() {
        if (currentPosition == 2) {
            return;
        }
        currentPosition = 2;
        ll_price_month.setBackgroundResource(R.drawable.gold_border_vip_price_off);
        ll_price_quarter.setBackgroundResource(R.drawable.gold_border_vip_price_off);
        ll_price_year.setBackgroundResource(R.drawable.gold_border_vip_price_on);
    }

    @OnClick(R.id.btn_buy)
    public void palceOrderWx() {
        ApiVip.palceOrderWx(mContext, getPlan(), new ResponseCallback<WxOrderModel>() {
            @Override
            public void onSuccess(WxOrderModel order) {
                // The order number must be saved before payment starts, because checkOrder reads
                // it once the payment event arrives.
                orderNo = order.getOrder_no();
                WxPay(order);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    @OnClick(R.id.tv_protocol)
    void tvProtocol() {
        WebActivity.actionStart(mContext, R.string.user_protocol, AppConstants.USER_PROTOCOL_Url);
    }

    @OnClick(R.id.tv_protocol_privacy)
    void toPrivacyPolicy() {
        WebActivity.actionStart(mContext, R.string.user_privacy_policy, AppConstants.USER_PRIVACY_POLICY_URL);
    }

    @OnClick(R.id.tv_service)
    void toService() {
        startActivity(new Intent(mContext, KefuActivity.class));
    }

    @OnClick(2131232466)
    void toNormal() {
        Intent intent = new Intent(mContext, FeedBackActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * Returns the id of the selected plan as a string, made by appending it to an empty string.
     * Any position other than 0 or 1 maps to the third entry; this needs the current tier's list
     * to be loaded.
     */
    private String getPlan() {
        String plan = "";
        if (mType == 0) {
            switch (currentPosition) {
                case 0:
                    plan += (mGoldList.get(0).getId());
                    break;
                case 1:
                    plan += (mGoldList.get(1).getId());
                    break;
                default:
                    plan += (mGoldList.get(2).getId());
                    break;
            }
        } else {
            switch (currentPosition) {
                case 0:
                    plan += (mDiamondList.get(0).getId());
                    break;
                case 1:
                    plan += (mDiamondList.get(1).getId());
                    break;
                default:
                    plan += (mDiamondList.get(2).getId());
                    break;
            }
        }
        return plan;
    }

    /**
     * Builds a WeChat PayReq from the signed parameters the server returned with the order.
     * Nothing here waits for the outcome; confirmation begins when onMessageEvent receives code
     * 98.
     */
    private void WxPay(WxOrderModel order) {
        WxPayModel orders = order.getApi_params();
        String wxPayId = orders.getAppid();
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, null);
        // The app id comes from the order response; it is registered with the SDK before the
        // installed-app check and before the request is sent.
        iwxapi.registerApp(wxPayId);
        // Without the WeChat app installed, payment cannot start, so a toast is shown and no
        // request is sent.
        if (!iwxapi.isWXAppInstalled()) {
            showToast("购买需要通过微信支付，你的手机还没有安装微信");
            return;
        }
        PayReq payReq = new PayReq();
        payReq.appId = wxPayId;
        payReq.partnerId = orders.getPartnerid();
        payReq.prepayId = orders.getPrepayid();
        // The package field takes a fixed value; every other field is copied unchanged from the
        // server response.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = orders.getNoncestr();
        payReq.timeStamp = orders.getTimestamp();
        payReq.sign = orders.getSign();
        iwxapi.registerApp(wxPayId);
        iwxapi.sendReq(payReq);
    }

    /**
     * Schedules the next checkOrder. The delay is picked by the current count, clamped to the
     * table's last entry, and the count is then incremented. For example, count 2 waits 2500 ms
     * and becomes 3.
     */
    private void reCheckOrder() {
        int idx = Math.min(checkOrderRetryCount, CHECK_ORDER_DELAYS.length - 1);
        long delay = CHECK_ORDER_DELAYS[idx];
        checkOrderRetryCount++;
        // Removing the runnable before posting keeps at most one re-check pending on the shared UI
        // handler.
        BaseConstants.uiHandler.removeCallbacks(checkOrderRetryRunnable);
        BaseConstants.uiHandler.postDelayed(checkOrderRetryRunnable, delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending re-check so checkOrder cannot run after this screen is gone; the
        // EventBus registration made in initViewsAndEvents is also released.
        BaseConstants.uiHandler.removeCallbacks(checkOrderRetryRunnable);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Finishes the purchase after payment is confirmed, and returns RESULT_OK whether or not the
     * profile refresh succeeds.
     */
    private void updateUserInfo() {
        ApiUser.getUserInfo(this, new ResponseCallback<UserModel>() {
            @Override
            public void onSuccess(UserModel data) {
                SpHelper.saveUserInfo(mContext, data);
                // The "vip_had" preference is set to 1 on both paths, here and in changeUserToVip.
                SpHelper.getDefaultPreferences(mContext).edit().putInt("vip_had", 1).apply();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // If the profile cannot be fetched, the cached user is patched locally so the app
                // still treats the user as VIP.
                changeUserToVip();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Marks the cached user as VIP for the tier just bought, without contacting the server. It
     * writes back only when a field actually changes, and does nothing if no user is cached.
     */
    private void changeUserToVip() {
        UserModel userInfo = SpHelper.getUserInfo(mContext);
        if (userInfo == null) {
            return;
        }
        boolean update = false;
        if (!userInfo.getVip_status()) {
            userInfo.setVip_status(true);
            update = true;
        }
        String vipType = mType == 1 ? "diamond" : "gold";
        String oldVipType = userInfo.getVip_type();
        // The type is never lowered from diamond. An old type of "gold" or null becomes the bought
        // tier, while an old type of "diamond" stays diamond even after a gold purchase.
        if (!TextUtils.equals(oldVipType, "diamond")
                && !TextUtils.equals(oldVipType, vipType)) {
            userInfo.setVip_type(vipType);
            update = true;
        }
        if (update) {
            SpHelper.saveUserInfo(mContext, userInfo);
            SpHelper.getDefaultPreferences(mContext).edit().putInt("vip_had", 1).apply();
        }
    }
}
