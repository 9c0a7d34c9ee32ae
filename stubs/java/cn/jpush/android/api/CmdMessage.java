// Stand-in for the JPush client SDK (cn.jpush.android): only the members the app calls; no push channel exists.
package cn.jpush.android.api;

/**
 * The result of a command sent to the push service.
 */
public class CmdMessage {
}
