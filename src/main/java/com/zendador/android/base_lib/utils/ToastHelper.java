package com.zendador.android.base_lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.zendador.android.base_lib.BaseLibManager;

/**
 * Context-free toasts through the application context. They are shown on the main thread
 * whichever thread calls.
 */
public class ToastHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Toast mToast;
    // -1 keeps the system position.
    private static int mGravity = -1;
    private static int mXOffset;
    private static int mYOffset;

    /**
     * The position applies to every toast shown after this call.
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
    }

    public static void showLong(final String text) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                show(Toast.makeText(BaseLibManager.getApplicationContext(), text, Toast.LENGTH_LONG));
            }
        });
    }

    /**
     * Shows a caller-built view (the "refreshed" hint) as a short toast.
     */
    public static void showCustomRefreshToast(final View view) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(BaseLibManager.getApplicationContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                show(toast);
            }
        });
    }

    private static void show(Toast toast) {
        if (mToast != null) {
            mToast.cancel();
        }
        if (mGravity != -1) {
            toast.setGravity(mGravity, mXOffset, mYOffset);
        }
        mToast = toast;
        mToast.show();
    }
}
