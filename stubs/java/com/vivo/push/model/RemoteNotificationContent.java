// Stand-in for the vivo push client SDK (com.vivo.push, obfuscated internals as the tree names them): only the members com/vivo/push/h/{p,r,t}.java call.
package com.vivo.push.model;

/**
 * What the extension service made of a notification, sent back with the ack.
 */
public class RemoteNotificationContent {
}
