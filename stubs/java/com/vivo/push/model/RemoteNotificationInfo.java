// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.model;

/**
 * An extension notification as it arrived, handed to the extension service.
 */
public class RemoteNotificationInfo {
}
