// Stand-in for the JPush client SDK (cn.jpush.android): only the members the app calls; no push channel exists.
package cn.jpush.android.api;

/**
 * A notification pushed to the device.
 */
public class NotificationMessage {

    /**
     * The extras sent with the notification, as JSON.
     */
    public String notificationExtras;
}
