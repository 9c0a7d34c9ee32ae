/*
 * Shows short or long toasts from a string or a string resource, all through one helper that keeps
 * the last toast in a static field shared by every caller.
 */
package com.zendador.android.base_lib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast mToast;

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * A new toast replaces the one still showing instead of queueing behind it.
     */
    private static void showToast(Context context, String text, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        // The toast is built from the application context rather than the caller's, since it
        // outlives the call in the static field.
        mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        mToast.show();
    }

    public static String getA() {
        return "";
    }
}
