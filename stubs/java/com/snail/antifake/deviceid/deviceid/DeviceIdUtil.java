// Stand-in for AntiFakerAndroidChecker (com.snail.antifake): only the members the app calls, with plain Android values.
package com.snail.antifake.deviceid.deviceid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public final class DeviceIdUtil {

    private DeviceIdUtil() {
    }

    /**
     * The phone's IMEI/MEID as Android reports it, or null when it cannot be read: from
     * Android 10 apps may not read it, and before that it needs READ_PHONE_STATE.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null ? null : telephonyManager.getDeviceId();
    }
}
