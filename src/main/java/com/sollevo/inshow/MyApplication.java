package com.sollevo.inshow;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.zendador.android.base_lib.BaseLibManager;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.widget.CustomToast;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.sollevo.inshow.utils.SpHelper;
import com.sollevo.inshow.utils.TTAdManagerHolder;
import com.sollevo.inshow.utils.UserUsagesCount;

/**
 * Sets up the request library and the crash handler at once. Bugly, Umeng and the ad SDK start
 * only once the user has agreed to the protocol (SplashActivity stores "agreed_protocol"); on the
 * launch where that happens they start with the next launch, apart from the ad SDK that
 * MainActivity also starts.
 */
public class MyApplication extends Application {

    /** Server address setting in the "inshow_default" prefs. */
    private static final String SERVER_ADDRESS = "server_address";
    private static final String DEFAULT_SERVER_ADDRESS = "http://127.0.0.1:8765";

    // The app keys are not in the tree, like the other SDK ids.
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        BaseLibManager.init(this, libListener);
        // Installed before Bugly, so Bugly reports a crash before this handler ends the process.
        CrashHandler.getInstance().init(this);
        if (isReleaseAndProd()) {
            UMConfigure.preInit(this, UMENG_APP_KEY, BuildConfig.FLAVOR);
        }
        if (SpHelper.getDefaultPreferences(this).getBoolean("agreed_protocol", false)) {
            CrashReport.initCrashReport(getApplicationContext(), BUGLY_APP_ID, !isReleaseAndProd());
            if (isReleaseAndProd()) {
                UMConfigure.init(this, UMENG_APP_KEY, BuildConfig.FLAVOR, UMConfigure.DEVICE_TYPE_PHONE, null);
            }
            TTAdManagerHolder.init(this);
        }
    }

    /**
     * Umeng statistics run only in a release build against the prod server.
     */
    public static boolean isReleaseAndProd() {
        return !BuildConfig.DEBUG && isProdBuild();
    }

    private static boolean isProdBuild() {
        return "prod".equals(BuildConfig.SERVER_TYPE);
    }

    private final BaseLibManager.BaseLibListener libListener = new BaseLibManager.BaseLibListener() {
        @Override
        public String getHostServerAddr() {
            return getPreferences().getString(SERVER_ADDRESS, DEFAULT_SERVER_ADDRESS);
        }

        @Override
        public boolean isProd() {
            return isProdBuild();
        }

        /**
         * DevActivity flips "isOnlineServer"; until then the build's server type decides.
         */
        @Override
        public boolean isOnlineServer() {
            return getPreferences().getBoolean("isOnlineServer", isProdBuild());
        }

        /**
         * Logs out: the token, the user and the quotas are dropped, then the login screen replaces
         * the whole task. message may be null (a logout the user asked for).
         */
        @Override
        public void tokenOut(Context context, String message) {
            SpHelper.removeToken(context);
            SpHelper.clearUserInfo(context);
            HttCommonParameter.authorization = null;
            UserUsagesCount.getInstance().clearUsages();
            if (!TextUtils.isEmpty(message)) {
                new CustomToast(context.getApplicationContext()).showMessage(message);
            }
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    };

    private SharedPreferences getPreferences() {
        return SpHelper.getDefaultPreferences(this);
    }
}
