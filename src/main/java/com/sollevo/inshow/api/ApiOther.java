/*
 * Reports the client to the server: it asks for version information and counts app openings. Both
 * calls send "platform" fixed to "android" under the "/api/" base.
 */
package com.sollevo.inshow.api;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.model.VersionModel;

import java.util.HashMap;
import java.util.Map;

public class ApiOther {
    private static String getUrl() {
        return RequestConst.hostServer + "/api/";
    }

    /**
     * 检查app版本
     * param platform      客户端平台，我们传递android
     * @param what
     * @param callback
     */
    public static void checkVersion(Object what, int version,ResponseCallback<VersionModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // The platform is always "android"; the caller's version number goes out under the key
        // "code".
        params.put("platform", "android");
        params.put("code", version);
        // A GET to hostServer + "/api/app/version"; the answer arrives as a VersionModel.
        String url = ApiOther.getUrl() + "app/version";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    /**
     * app打开，计数
     * param platform      客户端平台，我们传递android
     * @param what
     * @param callback
     */
    public static void statisticsAppOpen(Object what, ResponseCallback<Object> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        // A POST to hostServer + "/api/user/appopen"; the callback is typed Object.
        String url = ApiOther.getUrl() + "user/appopen";
        HttpHelper.getInstance().setTag(what).post(url, params,callback);
    }
}
