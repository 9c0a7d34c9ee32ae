/*
 * Finish callback that holds the task s and, on completion, logs the expiry and sends one ack
 * built from the original command's k() and g() values, the given content and the current time.
 * The ack goes out only if the owning p's shared flag was still false.
 */
package com.vivo.push.h;

import com.vivo.push.model.RemoteNotificationContent;
import com.vivo.push.sdk.IExtensionCallback;

final class t implements IExtensionCallback {

    final s a;

    t(final s task) {
        this.a = task;
    }

    @Override
    public final void onFinish(RemoteNotificationContent notificationContent) {
        com.vivo.push.util.w.c("OnExtensionNotificationArriveTask", "finish expire:" + a.a.k());

        p owner = a.c;
        com.vivo.push.b.m command = a.a;

        // 只回执一次
        if (!owner.e.compareAndSet(false, true)) {
            com.vivo.push.util.w.c("OnExtensionNotificationArriveTask", "already ack to core");
            return;
        }

        com.vivo.push.b.m ackCommand = new com.vivo.push.b.m();
        ackCommand.a(notificationContent);
        ackCommand.c(command.k());
        ackCommand.a(command.g());
        ackCommand.b(System.currentTimeMillis());

        String registerId = com.vivo.push.restructure.a_2.a().e().k();
        com.vivo.push.a.a_2.a(owner.a, registerId, ackCommand);
    }
}
