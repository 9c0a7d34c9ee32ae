/*
 * Fetches the current user's banner data. It joins RequestConst.hostServer with the v2 banner path
 * from getLoginUrl, appends "/me", and sends a parameterless GET whose result goes to a
 * BannerInUserModel callback.
 */
package com.sollevo.inshow.api;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.model.BannerInUserModel;

public class ApiBanner {

    public static String getLoginUrl() {
        return RequestConst.hostServer + "/api/v2/banner";
    }

    public static void getBannerInUser(Object tag, ResponseCallback<BannerInUserModel> responseCallback) {
        String url = getLoginUrl() + "/me";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, null, responseCallback);
    }

}
