// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.util;

import android.util.Log;

/**
 * Logging.
 */
public final class w {

    private w() {
    }

    /**
     * Logs an error.
     */
    public static void a(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs information.
     */
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
