// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The background thread push tasks run on.
 */
public final class i {

    private static Executor executor;

    private i() {
    }

    public static synchronized Executor a() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
