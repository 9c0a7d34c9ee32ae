/*
 * Static values that HttpHelper copies into the headers of every get and post.
 */
package com.zendador.android.base_lib.net;

import android.text.TextUtils;

import com.zendador.android.base_lib.utils.LogUtil;

public class HttCommonParameter {

    public static String authorization;

    public static String userAgent;

    public static String versionCode;

    public final static String OS="android";

    /**
     * An empty or null token leaves any earlier value in place; "abc" becomes "Bearer abc". The
     * log records only whether a value is set.
     */
    public static void setAuthorization(String tokenStr) {
        if (!TextUtils.isEmpty(tokenStr)) {
            authorization = "Bearer " + tokenStr;
        }

        LogUtil.i("HttCommonParameter", "authorization set: " + !TextUtils.isEmpty(authorization));

    }


}
