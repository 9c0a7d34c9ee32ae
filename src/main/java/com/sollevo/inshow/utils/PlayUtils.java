package com.sollevo.inshow.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class PlayUtils {

    /**
     * Detaches the view from its parent, if it has one, so it can be added to another container.
     */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
