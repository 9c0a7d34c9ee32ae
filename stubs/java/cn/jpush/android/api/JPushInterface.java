// Stand-in for the JPush client SDK (cn.jpush.android): only the members the app calls; no push channel exists.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Push client entry points. There is no push server here, so the device never gets a
 * registration id and no message arrives.
 */
public final class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static boolean debugMode = false;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: no push channel, the device will not be registered");
        }
    }

    /**
     * Clears the notifications the push client posted: none, as no push arrives.
     */
    public static void clearAllNotifications(Context context) {
    }

    /**
     * Clears the local notifications scheduled through the push client: none here.
     */
    public static void clearLocalNotifications(Context context) {
    }

    /**
     * Launcher badges are set by vendor push channels, which are absent here.
     */
    public static void setBadgeNumber(Context context, int num) {
    }

    /**
     * Empty until registered with the push server, which never happens here.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
