/*
 * Starts the ad SDK with the app id and the app's name, guarded by a flag so that repeat calls do
 * nothing.
 */
package com.sollevo.inshow.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sollevo.inshow.R;

/**
 * Initialises the CSJ ad SDK once per process, before any ad is requested through
 * TTAdSdk.getAdManager().
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        // The application context is passed so the SDK holds no activity.
        Context appContext = context.getApplicationContext();
        TTAdSdk.init(appContext, buildConfig(appContext));
        // Set only after TTAdSdk.init returns, so an init that throws is tried again on the next
        // call.
        sInit = true;
    }

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_AD_APP_ID")
                .appName(context.getString(R.string.app_name))
                .build();
    }
}
