/*
 * Loads one full-screen video ad, shows it once the SDK reports it cached, then closes with a
 * result that tells the caller whether the video played to its end. The result starts as
 * cancelled, so a load error, a skip or an early close all leave it cancelled. Only
 * onVideoComplete sets the completed flag, and onAdClose reads that flag to choose RESULT_OK.
 */
package com.sollevo.inshow.ui.activity.ad;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.sollevo.inshow.BaseActivity;

/**
 * Plays a full-screen video ad for MakeCoinActivity. The result is RESULT_OK only when the video
 * was watched to the end; without an ad the SDK's answer is shown and the result is cancelled.
 */
public class InterstitialActivity extends BaseActivity {

    private static final String AD_CODE_ID = "YOUR_INTERSTITIAL_AD_CODE_ID";

    /**
     * Set by onVideoComplete and read once when the ad closes; it stays false if the video never
     * reaches its end.
     */
    private boolean completed;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {
        // Set before loading so that every exit that never reaches onAdClose, such as onError,
        // still reports cancelled.
        setResult(RESULT_CANCELED);
        showLoadingDialog();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AD_CODE_ID).build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                cancelLoadingDialog();
                showToast(TextUtils.isEmpty(message) ? "暂时没有广告，请稍后再试" : message);
                finish();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            // Only this overload carries the ad, so it is the one that shows it and playback waits
            // until the video is cached. The load callback and the argument-free cached callback
            // do nothing.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                cancelLoadingDialog();
                showAd(ad);
            }
        });
    }

    private void showAd(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                setResult(completed ? RESULT_OK : RESULT_CANCELED);
                finish();
            }

            @Override
            public void onVideoComplete() {
                completed = true;
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd(this);
    }
}
