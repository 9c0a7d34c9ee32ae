package com.sollevo.inshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollevo.inshow.server.InshowServer;
import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a user would under Robolectric: the replacement server on the app's default
 * address, the launcher activity, each activity the app starts, and the app's own login.
 */
public final class AppRun {

    /** The app's default server setting points here. */
    private static InshowServer server;

    private AppRun() {
    }

    public static synchronized InshowServer server() {
        if (server == null) {
            server = InshowServer.start(8765);
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Loops the main thread until the condition holds; fails after ten seconds. A condition that
     * throws (a view not there yet while a list reloads) has not come true yet.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!holds(condition)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread's clock run on, for delayed posts. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, as the launcher does. */
    public static Activity launch() {
        server();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("a launcher activity", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start an activity of the given class and brings it up. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent[] next = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            next[0] = shadowOf(app()).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return start(next[0]);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("clickable view", view.performClick());
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Logs in through the app's own screens: phone number, the code the server printed, then the
     * new-user steps when the server says the account is new. Ends on MainActivity.
     */
    public static MainActivity login(String phone) {
        LoginActivity login = start(new Intent(app(), LoginActivity.class));
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_hint);
        click(login, R.id.btn_get_verification_code);
        Activity byCode = follow(com.sollevo.inshow.ui.activity.login.LoginByCodeActivity.class);
        String code = server().store().lastCode(phone);
        assertNotNull("code sent to " + phone, code);
        type(byCode, R.id.et_verification_code, code);
        click(byCode, R.id.btn_login);
        return afterCode(byCode);
    }

    private static MainActivity afterCode(Activity byCode) {
        Intent[] next = new Intent[1];
        waitFor("the screen after login", () -> {
            next[0] = shadowOf(app()).getNextStartedActivity();
            return next[0] != null;
        });
        Activity screen = start(next[0]);
        while (!(screen instanceof MainActivity)) {
            screen = skipNewUserStep(screen);
        }
        settle();
        return (MainActivity) screen;
    }

    /** Runs the steps with the app pointed at a port where nothing listens, so its requests fail. */
    public static void offline(Runnable steps) {
        String host = RequestConst.hostServer;
        RequestConst.hostServer = "http://127.0.0.1:1";
        try {
            steps.run();
        } finally {
            RequestConst.hostServer = host;
        }
    }

    /** The app's HTTP client (HttpHelper's). */
    public static OkHttpClient client() {
        try {
            Field field = HttpHelper.class.getDeclaredField("mOkHttpClient");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the requests a screen makes as it opens (and those their answers make) are
     * answered, as a user would before acting.
     */
    public static void settle() {
        for (int round = 0; round < 3; round++) {
            waitFor("the app's requests", () -> client().dispatcher().runningCallsCount() == 0
                    && client().dispatcher().queuedCallsCount() == 0);
            idleFor(500);
        }
    }

    /** The new-user steps (invitation code, interests) each have a skip. */
    private static Activity skipNewUserStep(Activity screen) {
        click(screen, screen.findViewById(R.id.tv_jump_2) != null ? R.id.tv_jump_2 : R.id.tv_jump);
        Intent[] next = new Intent[1];
        waitFor("the step after " + screen.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(app()).getNextStartedActivity();
            return next[0] != null;
        });
        return start(next[0]);
    }
}
