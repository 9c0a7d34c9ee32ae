package com.sollevo.inshow.utils;

import android.graphics.Rect;
import android.view.View;

public class AutoPlayUtils {

    /**
     * Share of the view's height that is on screen, from 0 to 1.
     */
    public static float getViewVisiblePercent(View view) {
        if (view == null || view.getHeight() <= 0) {
            return 0f;
        }
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return 0f;
        }
        return rect.height() / (float) view.getHeight();
    }
}
