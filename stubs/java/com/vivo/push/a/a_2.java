// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.a;

import android.content.Context;

import com.vivo.push.b.m;

/**
 * Sends acks to the push core. No push core is present here, so an ack is only logged.
 */
public final class a_2 {

    private a_2() {
    }

    public static void a(Context context, String registerId, m command) {
        com.vivo.push.util.w.c("PushAck", "no push core, ack dropped: " + command);
    }
}
