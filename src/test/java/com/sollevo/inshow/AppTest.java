package com.sollevo.inshow;

import androidx.core.content.FileProvider;

import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.UserUsagesCount;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.HttpHelper;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Base of the tests that run the app: Robolectric makes a new Application for each test, but the
 * app's static state (cached user, auth header, EventBus subscribers, activity stack, quotas,
 * the 401 debounce, ButterKnife's click debounce, FileProvider's roots)
 * lives on in the JVM, as it would not across real app starts. It is dropped here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        SpHelper.clearUserInfo();
        HttCommonParameter.authorization = null;
        InshowActivityManager.getInstance().getActivityList().clear();
        setStatic(UserUsagesCount.class, "usagesCount", null);
        UserUsagesCount.getInstance().clearUsages();
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(HttpHelper.class, "tokenOutWaiting", false);
        // re-enabled by a post to the main looper, which a test may end before running
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // FileProvider keeps the roots of the first test's data dir
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        AppRun.server();
    }

    /**
     * Requests still running would answer into the next test's main looper, to screens and a user
     * that are gone: they are cancelled and waited for.
     */
    @After
    public void endRequests() throws Exception {
        OkHttpClient client = AppRun.client();
        client.dispatcher().cancelAll();
        long end = System.currentTimeMillis() + 5000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
