// Stand-in for the JPush client SDK (cn.jpush.android): only the members the app calls; no push channel exists.
package cn.jpush.android.api;

/**
 * A custom (in-app, not shown) push message.
 */
public class CustomMessage {
}
