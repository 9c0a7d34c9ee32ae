package com.sollevo.inshow;

import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.UserUsagesCount;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.HttpHelper;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Base of the tests that run the app: Robolectric makes a new Application for each test, but the
 * app's static state (cached user, auth header, EventBus subscribers, activity stack, quotas,
 * the 401 debounce, ButterKnife's click debounce)
 * lives on in the JVM, as it would not across real app starts. It is dropped here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        SpHelper.clearUserInfo();
        HttCommonParameter.authorization = null;
        UserUsagesCount.getInstance().clearUsages();
        InshowActivityManager.getInstance().getActivityList().clear();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field tokenOutWaiting = HttpHelper.class.getDeclaredField("tokenOutWaiting");
        tokenOutWaiting.setAccessible(true);
        tokenOutWaiting.set(null, false);
        // re-enabled by a post to the main looper, which a test may end before running
        Field clickDebounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clickDebounce.setAccessible(true);
        clickDebounce.set(null, true);
        AppRun.server();
    }
}
