/*
 * Shared UI constants and storage paths. They cover the main-thread handler that
 * BaseLibManager.init sets and that HttpHelper posts every callback to, folders built on FileUtil
 * directories, and a cached dialog width.
 */
package com.zendador.android.base_lib.config;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zendador.android.base_lib.utils.DensityUtil;
import com.zendador.android.base_lib.utils.DeviceUtil;
import com.zendador.android.base_lib.utils.FileUtil;

public class BaseConstants {

    public static Handler uiHandler;

    private static int commonDialogWidth;

    public static String getCacheTempPath(Context context) {
        return FileUtil.getDiskCachePath(context) + "/temp";
    }

    public static String getExternalDirectoryPictures() {
        String parentPath = FileUtil.getExternalDirectoryPictures();
        // An empty or null parent gives null, not a bare subfolder path.
        if (TextUtils.isEmpty(parentPath)) {
            return null;
        }
        return parentPath + "/inshow";
    }

    public static String getExternalDirectoryMovies() {
        return FileUtil.getExternalDirectoryMovies();
    }

    public static String getExternalDirectoryCamera() {
        String parentPath = FileUtil.getExternalDirectoryDCIM();
        if (TextUtils.isEmpty(parentPath)) {
            return null;
        }
        return parentPath + "/Camera";
    }

    /**
     * The width is computed once and cached: display width less 15 dp on each side. For example, a
     * 1080 px display where 15 dp is 45 px gives 990. A result of zero or less is not cached and
     * is computed again on the next call.
     */
    public static int getCommonDialogWidth(Context context) {
        if (commonDialogWidth > 0) {
            return commonDialogWidth;
        }
        commonDialogWidth = DeviceUtil.getDisplayWidth(context) - DensityUtil.dip2px(context, 15.0F) * 2;
        return commonDialogWidth;
    }
}
