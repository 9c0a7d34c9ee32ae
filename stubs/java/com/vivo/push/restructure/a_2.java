// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.restructure;

/**
 * The client's stored state.
 */
public final class a_2 {

    private static final a_2 INSTANCE = new a_2();
    private final b registration = new b();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public b e() {
        return registration;
    }

    /**
     * The registration with the push core.
     */
    public static final class b {

        /**
         * The register id: empty, as there is no push core to register with.
         */
        public String k() {
            return "";
        }
    }
}
