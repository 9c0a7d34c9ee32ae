// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect): only the members the app calls; QQ is never available.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Handle for QQ requests. QQ cannot be reached here: it counts as not installed, and sign-in or
 * share ends with an error.
 */
public class Tencent {

    /**
     * Error code passed to the listener of a request QQ could not take.
     */
    private static final int ERROR_QQ_NOT_AVAILABLE = -1;

    private Tencent() {
    }

    /**
     * The SDK only works once the user has granted it permission; no request is sent here
     * either way.
     */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    /**
     * Signs nobody in: the listener gets an error.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not installed"));
        }
    }

    /**
     * Hands a result from QQ's screens to the listener. QQ is never opened here, so there is no
     * such result: returns false and calls nothing.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }

    /**
     * Shares nothing: the listener, if any, gets an error.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not installed"));
        }
    }
}
