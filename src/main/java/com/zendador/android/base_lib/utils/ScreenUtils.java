package com.zendador.android.base_lib.utils;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * Width of the display in pixels, read from the system resources so no Context is needed.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
