/*
 * Decides where the app goes after launch and, for some users, shows a full-screen splash ad
 * first. Start-up waits for a stored protocol agreement. checkNext then sends the user to login
 * when no token is stored, or fetches the user when none is cached. Otherwise it goes straight to
 * the main screen, unless a non-VIP user is online, in which case an ad load is scheduled on the
 * container view. Load failure, render failure and closing the ad all end in next(), and onDestroy
 * cancels a pending load and releases a rendered ad.
 */
package com.sollevo.inshow.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.jzvd.JZUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.LogUtil;
import com.zendador.android.base_lib.utils.NetworkUtil;
import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.sollevo.inshow.utils.ApiHelper;
import com.sollevo.inshow.utils.ProtocolDialogHelper;
import com.sollevo.inshow.utils.SpHelper;

public class SplashActivity extends BaseActivity {

    /**
     * Default preferences, read for the agreement flag and the token; kept in a field so the
     * dialog's confirm handler can write the flag.
     */
    private SharedPreferences sp;

    /**
     * Set once an ad has rendered; onDestroy uses it to tear down the ad's mediation manager.
     */
    private CSJSplashAd mCsjSplashAd;
    private TTAdNative mTTAdNative;
    /**
     * Both listeners are rebuilt in initListeners before each load; the render callback attaches
     * mCSJSplashInteractionListener, so that listener must already exist when rendering succeeds.
     */
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private LinearLayout ll_ad_container;
    /**
     * Kept so onDestroy can remove it if the activity ends during the delay before loading.
     */
    private Runnable mLoadAdRunnable;

    private final boolean isAdTimeOut = false;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    /**
     * The agreement flag gates everything else: until it is stored, no token check, network
     * request or ad SDK call happens.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setLightMode(this);

        ll_ad_container = findViewById(R.id.ll_ad_container);

        sp = SpHelper.getDefaultPreferences(this);
        boolean isAgreedProtocol = sp.getBoolean("agreed_protocol", false);
        if (isAgreedProtocol) {
            checkNext();
        } else {
            showProtocolDialog();
        }
    }

    /**
     * Confirming stores the flag before continuing, so later launches skip the dialog; cancelling
     * closes the activity without routing anywhere.
     */
    private void showProtocolDialog() {
        ProtocolDialogHelper dialogHelper = new ProtocolDialogHelper(mContext);
        dialogHelper.setConfirmListener(v -> {
            sp.edit().putBoolean("agreed_protocol", true).apply();
            checkNext();
        });
        dialogHelper.setCancelListener(v -> finish());
        dialogHelper.show();
    }

    /**
     * Any failure sends the user to login, since the stored token did not yield a user; success
     * opens the main screen. Either way this activity finishes, so Back does not return to it.
     */
    private void getUserInfo() {
        LogUtil.i(TAG, "getUserInfo()");
        new ApiHelper().getUserInfo(this, new ResponseCallback<UserModel>() {
            @Override
            public void onFailure(int code, String error) {
                cancelLoadingDialog();
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSuccess(UserModel userModel) {
                cancelLoadingDialog();
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Finishing keeps the splash out of the back stack; several ad callbacks and checkNext
     * branches end here.
     */
    private void next() {
        LogUtil.i(TAG, "next()");
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause()");

    }

    /**
     * 获取用户信息，如果本地未存储则重新获取。获取到用户信息后进入下一场景
     */
    private void checkNext() {
        // The token is applied to the shared request parameters before getUserInfo or any later
        // request, so those calls carry it as authorization.
        String token = SpHelper.getToken(sp);
        if (TextUtils.isEmpty(token)) {
            // 如果本地无token缓存，直接进入登录场景
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            HttCommonParameter.setAuthorization(token);
        }

        UserModel userInfo = SpHelper.getUserInfo(mContext);
        // Checks run in this order: a missing cached user first, then no network, then VIP status;
        // only the last non-VIP branch reaches the ad SDK.
        if (userInfo == null) {
            // 如果本地无存储用户信息，重新获取
            getUserInfo();
        } else if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // 如果无网络则直接进入下一场景
            next();
        } else {
            if (!userInfo.getVip_status()) {
                // 非VIP用户开始加载开屏广告
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                // The SDK may ask for permissions here; the native loader is created now, but
                // loading waits for the delayed runnable.
                ttAdManager.requestPermissionIfNecessary(this);
                mTTAdNative = ttAdManager.createAdNative(this);
                mLoadAdRunnable =
                        new Runnable() {
                            @Override
                            public void run() {
                                loadAndShowSplashAd();
                            }
                        };
                // The load starts ad_timeout_ms (1000 ms) after this call; posting it on the
                // container runs it on the main thread and lets onDestroy remove it.
                ll_ad_container.postDelayed(mLoadAdRunnable, ad_timeout_ms);
            } else {
                //VIP用户直接进入下一场景
                next();
            }
        }

    }

    /**
     * Base delay in milliseconds: it is both the wait before loading and, scaled by 3.5, the load
     * timeout passed to the SDK (3500 ms).
     */
    private static final int ad_timeout_ms = 1000;

    /**
     * Removing the runnable stops a load that has not begun yet; the mediation manager is
     * destroyed only when an ad was rendered and has one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ll_ad_container.removeCallbacks(mLoadAdRunnable);
        ll_ad_container.removeAllViews();
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            //销毁mediation广告
            mCsjSplashAd.getMediationManager().destroy();
        }
    }

    /**
     * Requests an image the size of the full screen in pixels. initListeners runs before
     * loadSplashAd so both listeners exist, and the timeout passed is (int) (1000 * 3.5) = 3500
     * ms.
     */
    private void loadAndShowSplashAd() {
        String Codeid_480_800 = "YOUR_SPLASH_AD_CODE_ID";
        AdSlot.Builder builder = new AdSlot.Builder();
        AdSlot adSlot =
                builder
                        .setCodeId(Codeid_480_800)
                        .setImageAcceptedSize(JZUtils.getScreenWidth(mContext), JZUtils.getScreenHeight(mContext))
                        .build();
        initListeners();
        mTTAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, (int) (ad_timeout_ms * 3.5));
    }

    /**
     * Creates fresh listener objects on each call, replacing any from an earlier load.
     */
    private void initListeners() {
        mCSJSplashAdListener =
                new TTAdNative.CSJSplashAdListener() {
                    // A successful load alone shows nothing; the view is added only in
                    // onSplashRenderSuccess.
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                        Log.d(TAG, "splash load success");
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError csjAdError) {
                        Log.d(TAG, "splash load fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                        // No ad or a time-out: goes on like a failed render, so the user does not
                        // stay on the splash.
                        next();
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                        LogUtil.d(TAG, "mTTAdNative - onADLoaded()");

                        // Stored before the null check so onDestroy sees whatever ad was
                        // delivered.
                        mCsjSplashAd = csjSplashAd;

                        if (csjSplashAd == null) {
                            next();
                            return;
                        }

                        csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);

                        //获取SplashView
                        View view = csjSplashAd.getSplashView();
                        // With no view to show, no container, or an activity already finishing, it
                        // moves on instead of adding the view.
                        if (view == null || ll_ad_container == null || isFinishing()) {
                            next();
                            return;
                        }

                        // The container is made visible and cleared before adding, so only this ad
                        // view is shown in it.
                        ll_ad_container.setVisibility(View.VISIBLE);

                        //把SplashView 添加到ViewGroup中
                        ll_ad_container.removeAllViews();
                        ll_ad_container.addView(view);
                    }

                    // A render failure is handled like a load failure, leaving the splash at once.
                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                        Log.d(TAG, "splash render fail, errCode: " + csjAdError.getCode() + ", errMsg: " + csjAdError.getMsg());
                        next();
                    }
                };


        mCSJSplashInteractionListener =
                new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d(TAG, "splash show");
                    }

                    // closeType only selects the log message; every close, whatever its value,
                    // continues with next().
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {

                        if (closeType == 1) {
                            Log.d(TAG, "开屏广告点击跳过");
                        } else if (closeType == 2) {
                            Log.d(TAG, "开屏广告点击倒计时结束");
                        } else if (closeType == 3) {
                            Log.d(TAG, "点击跳转");
                        }

                        next();
                    }

                    // Clicks are not handled; leaving the splash relies on onSplashAdClose.
                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    }
                };
    }


}
