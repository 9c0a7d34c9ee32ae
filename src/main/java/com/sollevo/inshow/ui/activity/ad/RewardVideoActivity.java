/*
 * Loads a reward video, shows it once cached, and on close either asks the server for the reward
 * or just finishes. The SDK's onRewardArrived sets the rewarded flag and onAdClose reads it, so
 * getReward runs only after a valid reward. getReward calls the reward API with the quota kind
 * taken from the extras. It then reloads the remaining counts into UserUsagesCount and closes
 * without waiting for that reload.
 */
package com.sollevo.inshow.ui.activity.ad;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.api.ApiUser;
import com.sollevo.inshow.model.UsagesModel;
import com.sollevo.inshow.utils.UserUsagesCount;

/**
 * Plays a reward video; a fully watched one adds quota of the kind in the "type" extra
 * (0 translate, 1 image download, 2 video play, 3 video download, as ApiUser.getUserUsagesReward
 * numbers them). Without an ad the SDK's answer is shown and the screen closes.
 */
public class RewardVideoActivity extends BaseActivity {

    private static final String AD_CODE_ID = "YOUR_REWARD_AD_CODE_ID";

    /**
     * Quota kind sent with the reward request; 0 when the extra is missing.
     */
    private int type;
    /**
     * Holds the validity from the latest onRewardArrived call; stays false if that callback never
     * comes.
     */
    private boolean rewarded;

    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getInt("type", 0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {
        showLoadingDialog();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AD_CODE_ID).build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                cancelLoadingDialog();
                showToast(TextUtils.isEmpty(message) ? "暂时没有广告，请稍后再试" : message);
                finish();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            }

            @Override
            public void onRewardVideoCached() {
            }

            // Only this overload carries the ad, so showing waits until the video is cached; the
            // other load callbacks do nothing.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                cancelLoadingDialog();
                showAd(ad);
            }
        });
    }

    private void showAd(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                // A valid reward keeps the screen open under a loading dialog until the server
                // answers; otherwise it closes with nothing granted.
                if (rewarded) {
                    getReward();
                } else {
                    finish();
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                rewarded = isRewardValid;
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showRewardVideoAd(this);
    }

    /**
     * The server adds the quota; the local counts are then reloaded. The reload is tagged with the
     * application, so it is not cancelled when this screen closes.
     */
    private void getReward() {
        showLoadingDialog();
        // This request is tied to the activity, unlike the reload it starts on success.
        ApiUser.getUserUsagesReward(this, type, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                cancelLoadingDialog();
                showToast("奖励已到账");
                ApiUser.getUserUsages(getApplicationContext(), new ResponseCallback<UsagesModel>() {
                    @Override
                    public void onSuccess(UsagesModel data) {
                        // Each count is the remaining quota, total minus used, passed in the order
                        // translate, image download, video play, video download; for example 10
                        // translations with 3 used passes 7.
                        UserUsagesCount.getInstance().refreshUsages(
                                data.getView_trans() - data.getView_trans_used(),
                                data.getImage_download() - data.getImage_download_used(),
                                data.getVideo_play() - data.getVideo_play_used(),
                                data.getVideo_download() - data.getVideo_download_used());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
                // Runs right after the reload is sent, so the screen closes before the new counts
                // arrive.
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed reward request closes the screen with no toast from here.
                cancelLoadingDialog();
                finish();
            }
        });
    }
}
