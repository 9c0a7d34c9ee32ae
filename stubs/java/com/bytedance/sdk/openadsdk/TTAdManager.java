// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk): only the members the app calls; it never fills an ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    /**
     * Asks for nothing: no ad is ever loaded, so no permission is needed.
     */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
