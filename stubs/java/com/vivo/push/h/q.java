// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.h;

import com.vivo.push.model.RemoteNotificationInfo;

/**
 * Hands an arrived extension notification to the extension service; the service's finish is
 * handled by r.
 */
final class q implements Runnable {

    final com.vivo.push.b.m a;
    final RemoteNotificationInfo b;
    final p c;

    q(p task, com.vivo.push.b.m command, RemoteNotificationInfo info) {
        this.c = task;
        this.a = command;
        this.b = info;
    }

    @Override
    public void run() {
        c.c.onReceiveRemoteNotification(b, new r(this));
    }
}
