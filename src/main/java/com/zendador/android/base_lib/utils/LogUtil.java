/*
 * Wraps logcat info and debug calls behind one static switch that, once turned off, stays off for
 * the process.
 */
package com.zendador.android.base_lib.utils;

import android.util.Log;

public class LogUtil {

    // BaseLibManager.init turns logging off; until then messages go to logcat.
    private static boolean enabled = true;

    public static void disableLog() {
        enabled = false;
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            // String.valueOf passes a null message on as the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static String getA() {
        return "";
    }
}
