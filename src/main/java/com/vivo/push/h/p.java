/*
 * Task run for an incoming extension-notification command. It checks the command, the extension
 * service set by a(IPushExtensionService) and, when required, the package, reporting a distinct
 * code through the superclass and stopping at the first failing check. Otherwise it sends an
 * arrive report, runs q on an executor and schedules s with a delay derived from the command. The
 * field d keeps the scheduled id, which r later passes back, and the flag e is shared by the
 * finish callbacks r and t so only the first one sends an ack.
 */
package com.vivo.push.h;

import com.vivo.push.model.RemoteNotificationInfo;
import com.vivo.push.sdk.IPushExtensionService;

import java.util.concurrent.atomic.AtomicBoolean;

public final class p extends ag {

    // 扩展通知的处理服务
    IPushExtensionService c;

    // 过期任务的id
    int d;

    // 是否已经回执
    AtomicBoolean e;

    /**
     * 构造函数
     *
     * @param command 命令
     */
    p(final com.vivo.push.w command) {
        super(command);
        // Stays -1 until the scheduling call below returns an id.
        this.d = -1;

        // Flipped by compareAndSet in r and t; whichever finishes first sends the ack and the
        // other returns.
        this.e = new AtomicBoolean(false);
    }

    public final void a(IPushExtensionService extensionService) {
        this.c = extensionService;
    }

    @Override
    protected final void a(com.vivo.push.w command) {
        if (command == null) {
            com.vivo.push.util.w.a("OnExtensionNotificationArriveTask", "pushCommand is null");
            return;
        }
        final com.vivo.push.b.m arriveCommand = (com.vivo.push.b.m) command;

        if (this.c == null) {
            com.vivo.push.util.w.a("OnExtensionNotificationArriveTask", "mPushExtensionCallback is null");
            super.a(2814);
            return;
        }

        final com.vivo.push.b.h arriveReport = new com.vivo.push.b.h(String.valueOf(arriveCommand.k()));
        com.vivo.push.n.a().a(arriveReport);

        // The package check runs only when g() returns true.
        if (com.vivo.push.n.a().g()) {
            String tempPackage = com.vivo.push.util.ak.c(this.a);
            String packageName = arriveCommand.e();
            int commandId = arriveCommand.l();
            if (!a(tempPackage, packageName, commandId)) {
                super.a(1021);
                return;
            }
        }

        RemoteNotificationInfo info = arriveCommand.f();
        if (info == null) {
            super.a(2815);
            return;
        }

        // 在子线程处理
        com.vivo.push.util.i.a().execute(new q(this, arriveCommand, info));

        // 处理过期的task
        s rp = new s(this, arriveCommand, info);

        // Example: if h() returns 5, the delay passed is (5 - 1) * 1000 = 4000; the long literal
        // keeps the multiplication in long arithmetic.
        d = com.vivo.push.util.f.a().a(rp, (arriveCommand.h() - 1) * 1000L);

        com.vivo.push.util.w.c("OnExtensionNotificationArriveTask", "dispatch to service:" + arriveCommand.k() + " arriveTime" + arriveCommand.g() + " taskId:" + d);
    }
}
