/*
 * Supplies listeners for feed ads from the ad SDK. MyTTAppDownloadListener binds itself to one ad
 * holder through a shared map and ignores callbacks once the map no longer points that holder at
 * it. TTExpressAdInteractionListener logs show, click and render events for a fixed list position
 * and reports render failures through CrashReportUtil. Neither class changes ad or view state.
 */
package com.sollevo.inshow.utils;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zendador.android.base_lib.utils.CrashReportUtil;
import com.zendador.android.base_lib.utils.LogUtil;
import com.sollevo.inshow.ui.adapter.PostAdapter;

import java.util.Map;

/**
 * describe : 信息流广告 相关
 */
public class TTAdHelper {
    static final String TAG = "TTAdHelper";

    public static class MyTTAppDownloadListener implements TTAppDownloadListener {

        /**
         * Set on the first onDownloadActive that passes the validity check, and never reset.
         */
        private boolean mHasShowDownloadActive = false;
        /**
         * Supplied by the caller and only read here; the caller must store this listener under
         * adViewHolder, or every callback fails isValid.
         */
        private Map<PostAdapter.AdHolder, TTAppDownloadListener> mTTAppDownloadListenerMap;
        private PostAdapter.AdHolder adViewHolder;

        public MyTTAppDownloadListener(Map<PostAdapter.AdHolder, TTAppDownloadListener> map, PostAdapter.AdHolder holder) {
            mTTAppDownloadListenerMap = map;
            adViewHolder = holder;
        }

        @Override
        public void onIdle() {
            // Each callback returns early for a stale listener; apart from the flag in
            // onDownloadActive, the callbacks here take no further action.
            if (!isValid()) {
                return;
            }
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!isValid()) {
                return;
            }

            if (!mHasShowDownloadActive) {
                mHasShowDownloadActive = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            if (!isValid()) {
                return;
            }
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            if (!isValid()) {
                return;
            }
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            if (!isValid()) {
                return;
            }
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (!isValid()) {
                return;
            }
        }

        /**
         * 判断当前监听器是否仍与该广告位绑定
         */
        private boolean isValid() {
            // Compares by identity: a missing entry (null) or an entry replaced by another
            // listener for the same holder makes this listener invalid.
            return mTTAppDownloadListenerMap.get(adViewHolder) == this;
        }
    }

    /*******************************************
     * 信息流广告
     *******************************************/
    public static class TTExpressAdInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        /**
         * Captured at construction and used only in log messages.
         */
        int position;

        public TTExpressAdInteractionListener(int position) {
            this.position = position;
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtil.i("TTAdHelper", "ExpressAdInteractionListener -- onAdClicked -- " + position);
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtil.i("TTAdHelper", "ExpressAdInteractionListener -- onAdShow -- " + position);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            LogUtil.i("TTAdHelper", "ExpressAdInteractionListener -- onRenderFail");
            // Render failures go to crash reporting with the SDK's message and code; the other
            // callbacks only log.
            CrashReportUtil.postCatchedException("onRenderFail(), msg: " + msg + ", code: " + code);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtil.i("TTAdHelper", "ExpressAdInteractionListener -- onRenderSuccess -- " + position);
        }
    }


}
