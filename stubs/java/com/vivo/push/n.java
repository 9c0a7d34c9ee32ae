// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push;

/**
 * The push client: sends commands to the push core. No push core is present here, so commands go
 * nowhere and are only logged.
 */
public final class n {

    private static final n INSTANCE = new n();

    private n() {
    }

    public static n a() {
        return INSTANCE;
    }

    public void a(w command) {
        com.vivo.push.util.w.c("PushClientManager", "no push core, command dropped: " + command);
    }

    /**
     * Whether commands must be checked to be meant for this app before they are handled. With no
     * push core there is nothing to check them against.
     */
    public boolean g() {
        return false;
    }
}
