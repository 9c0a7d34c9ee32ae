// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.b;

/**
 * Command that reports a notification as arrived.
 */
public class h extends com.vivo.push.w {

    private final String messageId;

    public h(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "h{messageId=" + messageId + "}";
    }
}
