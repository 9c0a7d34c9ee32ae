/*
 * Checks the app's push handling end to end: after a login the JPush registration id must reach
 * the server. Opened notifications are fed straight into the app's receiver, and the activity it
 * starts is then inspected. A second test drives vivo SDK commands through tasks run on the app
 * context and reads the acks and failures back from Robolectric's log. The helpers open() and
 * acks() read the shared shadow application and log, so each check takes the next started activity
 * or the log lines written so far.
 */
package com.sollevo.inshow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.jpush.PushMessageReceiver;
import com.sollevo.inshow.ui.activity.IdolDetailActivity;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.SplashActivity;
import com.sollevo.inshow.ui.activity.user.SettingActivity;
import com.vivo.push.b.m;
import com.vivo.push.h.ag;
import com.vivo.push.h.p;
import com.vivo.push.model.RemoteNotificationContent;
import com.vivo.push.model.RemoteNotificationInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/** Push notifications. */
public class PushJobsTest extends AppTest {

    @Test
    public void pushRegistersWithTheServerAndOpenedNotificationsLeadToTheirScreens() throws Exception {
        String phone = "13807000101";
        AppRun.login(phone);
        String id = JPushInterface.getRegistrationID(AppRun.app());
        assertFalse(id.isEmpty());
        // The server stores the id only after the login flow reports it, so this polls instead of
        // asserting once; any exception from the lookup becomes an AssertionError so the poll
        // fails loudly.
        AppRun.waitFor("the registration id on the server", () -> {
            try {
                return id.equals(LaunchLoginJobsTest.serverUser(phone, "pushId"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Drains every activity start queued by the login, so each later getNextStartedActivity()
        // returns the intent started by the notification just opened.
        while (shadowOf(AppRun.app()).getNextStartedActivity() != null) {
            // drop the login's starts
        }

        Intent idol = open("{\"notice_type\":\"special_follow\",\"page_id\":\"p1\"}");
        assertEquals(IdolDetailActivity.class.getName(), idol.getComponent().getClassName());
        // Exact equality, so the intent must carry these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, idol.getFlags());
        IdolDetailActivity page = AppRun.start(idol);
        AppRun.waitFor("the idol's page", () -> AppRun.text(page, R.id.tv_nick_name).contains("Luna Kim"));
        // Only the extra is checked here: page_id from the JSON is passed on as "ig_id".
        assertEquals("p2", open("{\"notice_type\":\"inclusion\",\"page_id\":\"p2\"}").getStringExtra("ig_id"));
        assertEquals(MainActivity.class.getName(), open("{\"notice_type\":\"vip_renew\"}").getComponent().getClassName());
        // extras that are not the JSON the app expects
        assertEquals(MainActivity.class.getName(), open("special_follow p1").getComponent().getClassName());

        // After logout the same special_follow notification must start the splash screen instead
        // of the idol page; the start made by logout itself is discarded on the next line so
        // open() sees the right intent.
        SettingActivity.loginOut(AppRun.app());
        shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(),
                open("{\"notice_type\":\"special_follow\",\"page_id\":\"p1\"}").getComponent().getClassName());
    }

    @Test
    public void vivoExtensionNotificationIsHandedToTheServiceAndAckedOnce() {
        String pkg = AppRun.app().getPackageName();
        // the service finishes: one ack with its content, the expiry later finds it acked
        RemoteNotificationInfo info = new RemoteNotificationInfo();
        List<RemoteNotificationInfo> handed = new CopyOnWriteArrayList<>();
        // Each command gets its own message id (7001 to 7004), so acks() can pick out its lines by
        // "messageId=<id>,".
        p task = (p) ag.of(new m(7001L, pkg, 1, info, 5, System.currentTimeMillis()));
        task.a(AppRun.app());
        task.a((notification, callback) -> {
            handed.add(notification);
            callback.onFinish(new RemoteNotificationContent());
        });
        task.run();
        AppRun.waitFor("the ack", () -> acks(7001).size() == 1);
        assertSame(info, handed.get(0));
        assertTrue(acks(7001).get(0).contains("hasContent=true"));
        // Five seconds of idle time pass the command's expiry, and the count must still be 1, so
        // an ack the service already sent is not repeated.
        AppRun.idleFor(5000);
        assertEquals(1, acks(7001).size());

        // the service never finishes: acked without content one second before its time is up
        p slow = (p) ag.of(new m(7002L, pkg, 2, info, 3, System.currentTimeMillis()));
        slow.a(AppRun.app());
        slow.a((notification, callback) -> handed.add(notification));
        slow.run();
        AppRun.waitFor("the service called", () -> handed.size() == 2);
        // Following the comment above, a timeout of 3 minus one second is 2000 ms: nothing at 1999
        // ms, and exactly one ack after 1 more ms.
        AppRun.idleFor(1999);
        assertEquals(0, acks(7002).size());
        AppRun.idleFor(1);
        assertEquals(1, acks(7002).size());
        assertTrue(acks(7002).get(0).contains("hasContent=false"));

        // no extension service, or no notification in the command: refused with their codes
        p alone = (p) ag.of(new m(7003L, pkg, 3, info, 3, 0L));
        alone.run();
        p empty = (p) ag.of(new m(7004L, pkg, 4, null, 3, 0L));
        empty.a((notification, callback) -> handed.add(notification));
        empty.run();
        List<String> failures = ShadowLog.getLogsForTag("PushTask").stream().map(l -> l.msg).collect(Collectors.toList());
        // The expected list holds exactly two lines in this order, one for the command with no
        // service set and one for the command with no notification.
        assertEquals(List.of("task failed, error code: 2814", "task failed, error code: 2815"), failures);
        // Still 2, so the command without a notification never reached the service it was given.
        assertEquals(2, handed.size());
    }

    /** The app's push receiver told that the user opened a notification with these extras. */
    private static Intent open(String extras) {
        // Only notificationExtras is set, as the routing checked above depends on it.
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        new PushMessageReceiver().onNotifyMessageOpened(AppRun.app(), message);
        return shadowOf(AppRun.app()).getNextStartedActivity();
    }

    /**
     * Idles first so that pending acks are logged; the trailing comma in the filter keeps id 7001
     * from also matching a longer id such as 70010.
     */
    private static List<String> acks(long messageId) {
        AppRun.idle();
        return ShadowLog.getLogsForTag("PushAck").stream().map(l -> l.msg)
                .filter(msg -> msg.contains("messageId=" + messageId + ",")).collect(Collectors.toList());
    }
}
