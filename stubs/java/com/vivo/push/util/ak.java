// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.util;

import android.content.Context;

public final class ak {

    private ak() {
    }

    /**
     * The package name of the app, or null without a context.
     */
    public static String c(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
