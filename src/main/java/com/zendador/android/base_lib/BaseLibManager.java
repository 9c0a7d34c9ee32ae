/*
 * Holds process-wide state for the library and sets it up in init: the application and its
 * context, the host listener, and the shared settings that HttpHelper reads. Those settings are
 * the OkHttp clients, the main-thread handler, the common header values and the server address.
 * init must run before any request or download, because HttpHelper uses the clients, the handler
 * and the listener directly, with no null checks on that path.
 */
package com.zendador.android.base_lib;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttCommonParameter;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.utils.AppUtil;
import com.zendador.android.base_lib.utils.LogUtil;

public class BaseLibManager {

    private static Context applicationContext;

    private static BaseLibListener libListener;

    private static Application mApplication;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * The order matters: the OkHttp clients and uiHandler are set before any request can be made,
     * and the listener is stored before its server address is read. Logging in HttpHelper and
     * LogUtil is switched off here, and isProd is not consulted.
     */
    public static void init(Application application, BaseLibListener listener) {
        applicationContext = application.getApplicationContext();
        mApplication = application;
        HttpHelper.initOkhttp(application);
        BaseConstants.uiHandler = new Handler(Looper.getMainLooper());
        // HttpHelper sends this WebView user agent in place of OkHttp's default User-Agent header.
        HttCommonParameter.userAgent = WebSettings.getDefaultUserAgent(application);
        HttCommonParameter.versionCode = String.valueOf(AppUtil.getVersionCode(application));
        libListener = listener;
        RequestConst.setServerAddress(libListener.getHostServerAddr());
        HttpHelper.SHOW_LOG = false;
        LogUtil.disableLog();
    }

    public static BaseLibListener getLibListener() {
        return libListener;
    }

    /**
     * HttpHelper calls tokenOut on the main thread when an HTTP status or a server code is 401, at
     * most once per three seconds.
     */
    public interface BaseLibListener {
        String getHostServerAddr();

        boolean isProd();

        boolean isOnlineServer();

        void tokenOut(Context context, String message);
    }

}
