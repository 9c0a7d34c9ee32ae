package com.sollevo.inshow.ui.widget;

import android.content.Context;

class PixelUtil {
    /**
     * dip转px
     *
     * @param dipValue
     * @param context
     * @return px
     */
    public static int dipToPx(int dipValue, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before truncation: 3dp at density 1.5 gives 4.5 +
        // 0.5, so 5.
        return (int) (dipValue * density + 0.5f);
    }
}
