// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.h;

import com.vivo.push.model.RemoteNotificationInfo;

/**
 * Runs when the extension service took too long: the notification is acked without content
 * (through t), unless the service has finished meanwhile.
 */
final class s implements Runnable {

    final com.vivo.push.b.m a;
    final p c;

    // The notification itself is not needed on the timeout path.
    s(p task, com.vivo.push.b.m command, RemoteNotificationInfo info) {
        this.c = task;
        this.a = command;
    }

    @Override
    public void run() {
        new t(this).onFinish(null);
    }
}
