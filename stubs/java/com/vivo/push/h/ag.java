// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.h;

import android.content.Context;
import android.text.TextUtils;

/**
 * A task that handles one command from the push core: run() hands the command to a(w).
 */
public abstract class ag implements Runnable {

    private static final String TAG = "PushTask";

    // The app's context.
    protected Context a;

    private final com.vivo.push.w command;

    ag(com.vivo.push.w command) {
        this.command = command;
    }

    public final void a(Context context) {
        this.a = context;
    }

    @Override
    public final void run() {
        a(command);
    }

    /**
     * The task for a command from the push core: an extension notification (m) gets p.
     */
    public static ag of(com.vivo.push.w command) {
        return command instanceof com.vivo.push.b.m ? new p(command) : null;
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
