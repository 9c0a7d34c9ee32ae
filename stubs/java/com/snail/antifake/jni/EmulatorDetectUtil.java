// Stand-in for AntiFakerAndroidChecker (com.snail.antifake): only the members the app calls, with plain Android values.
package com.snail.antifake.jni;

import android.content.Context;

public final class EmulatorDetectUtil {

    private EmulatorDetectUtil() {
    }

    /**
     * The native emulator checks are not available here, so no device is reported as one.
     */
    public static boolean isEmulator(Context context) {
        return false;
    }
}
