// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.sdk;

import com.vivo.push.model.RemoteNotificationContent;

public interface IExtensionCallback {
    void onFinish(RemoteNotificationContent notificationContent);
}
