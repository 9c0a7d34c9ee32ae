package com.vivo.push.h;

import com.vivo.push.model.RemoteNotificationContent;
import com.vivo.push.sdk.IExtensionCallback;

final class r implements IExtensionCallback {

    final q a;

    r(final q task) {
        this.a = task;
    }

    @Override
    public final void onFinish(RemoteNotificationContent notificationContent) {
        // cancel掉过期任务
        com.vivo.push.util.f.a().a(a.c.d);

        com.vivo.push.util.w.c("OnExtensionNotificationArriveTask", "finish onReceiveRemoteNotification:" + a.a.k() + " cancel taskId:" + a.c.d);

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
