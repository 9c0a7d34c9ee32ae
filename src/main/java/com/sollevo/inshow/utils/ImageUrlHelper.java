package com.sollevo.inshow.utils;

import android.text.TextUtils;

import com.zendador.android.base_lib.config.RequestConst;
import com.sollevo.inshow.config.AppConstants;

/**
 * Turns image and media paths from the server into loadable URLs. Absolute http(s) URLs pass
 * through unchanged; relative paths get a host prefix.
 */
public class ImageUrlHelper {

    /**
     * Media and idol images: relative paths are resolved against the API host.
     */
    public static String getWholeUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return join(RequestConst.hostServer, path);
    }

    /**
     * The user's own images (avatar, brand logo): relative paths are resolved against
     * AppConstants.IMAGE_URL_ABOUT_USER, the prefix UserInfoEditActivity strips before saving.
     */
    public static String getWholeUrlAboutUser(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        String prefix = AppConstants.IMAGE_URL_ABOUT_USER;
        if (TextUtils.isEmpty(prefix)) {
            prefix = RequestConst.hostServer;
        }
        return join(prefix, path);
    }

    /**
     * Joins with exactly one slash, e.g. "http://h/" + "/a.jpg" gives "http://h/a.jpg".
     */
    private static String join(String host, String path) {
        if (TextUtils.isEmpty(host)) {
            return path;
        }
        boolean hostSlash = host.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (hostSlash && pathSlash) {
            return host + path.substring(1);
        }
        if (!hostSlash && !pathSlash) {
            return host + "/" + path;
        }
        return host + path;
    }
}
