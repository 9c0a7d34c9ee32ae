// Stand-in for the JPush client SDK (cn.jpush.android): only the members the app calls; no push channel exists.
package cn.jpush.android.api;

/**
 * The result of a tag, alias or mobile number operation.
 */
public class JPushMessage {
}
