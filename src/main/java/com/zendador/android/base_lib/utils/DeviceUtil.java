package com.zendador.android.base_lib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class DeviceUtil {

    /**
     * @category 复制文本到剪贴板
     */
    public static void copyContentToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
    }

    /**
     * @category 获取屏幕宽度(px)
     * @return int
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getA() {
        return "";
    }

    public static String getB() {
        return "";
    }

    public static String getC() {
        return "";
    }
}
