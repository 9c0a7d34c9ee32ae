// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.b;

import com.vivo.push.model.RemoteNotificationContent;
import com.vivo.push.model.RemoteNotificationInfo;

/**
 * Command about an extension notification: as received, it tells that the notification arrived;
 * as sent back, it acks it with the content the extension service made of it.
 */
public class m extends com.vivo.push.w {

    private long messageId;
    private String packageName;
    private int commandId;
    private RemoteNotificationInfo info;
    private int timeoutSeconds;
    private long arriveTime;
    private long ackTime;
    private RemoteNotificationContent content;

    public m() {
    }

    /**
     * An extension notification as the push core delivers it: the service has timeoutSeconds to
     * finish with it.
     */
    public m(long messageId, String packageName, int commandId, RemoteNotificationInfo info,
             int timeoutSeconds, long arriveTime) {
        this.messageId = messageId;
        this.packageName = packageName;
        this.commandId = commandId;
        this.info = info;
        this.timeoutSeconds = timeoutSeconds;
        this.arriveTime = arriveTime;
    }

    public long k() {
        return messageId;
    }

    /**
     * The package the notification is meant for.
     */
    public String e() {
        return packageName;
    }

    public int l() {
        return commandId;
    }

    public RemoteNotificationInfo f() {
        return info;
    }

    /**
     * Seconds the extension service has to finish.
     */
    public int h() {
        return timeoutSeconds;
    }

    public long g() {
        return arriveTime;
    }

    public void a(RemoteNotificationContent content) {
        this.content = content;
    }

    public void a(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void b(long ackTime) {
        this.ackTime = ackTime;
    }

    public void c(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "m{messageId=" + messageId + ", arriveTime=" + arriveTime + ", ackTime=" + ackTime
                + ", hasContent=" + (content != null) + "}";
    }
}
