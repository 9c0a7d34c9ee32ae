// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.h;

import android.content.Context;
import android.text.TextUtils;

/**
 * A task that handles one command from the push core (see a(w)).
 */
public abstract class ag {

    private static final String TAG = "PushTask";

    // The app's context.
    protected Context a;

    ag(com.vivo.push.w command) {
    }

    protected abstract void a(com.vivo.push.w command);

    /**
     * The command could not be handled; errorCode says why.
     */
    void a(int errorCode) {
        com.vivo.push.util.w.a(TAG, "task failed, error code: " + errorCode);
    }

    /**
     * Whether a command meant for commandPackage may be handled by expectedPackage.
     */
    boolean a(String expectedPackage, String commandPackage, int commandId) {
        if (TextUtils.equals(expectedPackage, commandPackage)) {
            return true;
        }
        com.vivo.push.util.w.a(TAG, "command " + commandId + " is for " + commandPackage
                + ", not " + expectedPackage);
        return false;
    }
}
