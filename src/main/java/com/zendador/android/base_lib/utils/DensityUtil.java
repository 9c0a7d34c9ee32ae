package com.zendador.android.base_lib.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * @category dp 转 px（四舍五入）
     * @return int
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
