// Stand-in for the JPush client SDK (cn.jpush.android): only the members the app calls; no push channel exists.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Push client entry points. There is no push server here: init registers the device at once with
 * a registration id made and kept on the device, but no message arrives.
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
        SharedPreferences sp = prefs(context);
        if (sp.getString(REGISTRATION_ID, "").isEmpty()) {
            sp.edit().putString(REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
        if (debugMode) {
            Log.d(TAG, "init: registered as " + getRegistrationID(context));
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
     * Empty until init has registered the device.
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(REGISTRATION_ID, "");
    }

    private static final String REGISTRATION_ID = "registration_id";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }
}
