/*
 * Shows a toast with a custom view that holds an optional icon and a text line, centered on
 * screen. Both constructors use the application context, inflate one of two layouts and keep
 * references to the icon and text views. Every showMessage overload goes through
 * showIconMessage(int, String), which updates those views, sets the duration and shows the toast.
 * onResume and onPause record visibility in screenFront.
 */
package com.zendador.android.base_lib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendador.android.base_lib.R;

/**
 * 自定义样式的Toast
 *
 */
public class CustomToast extends Toast {
    TextView tv_msg;
    ImageView iv_icon;
    Context mContext;
    boolean screenFront = true;

    public CustomToast(Context context) {
        // The application context is used for both the toast and the inflater, so the toast holds
        // no Activity context.
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        init();
    }

    public CustomToast(Context context, int duration) {
        super(context.getApplicationContext());
        mContext = context.getApplicationContext();
        // Inflates layout_toast_custom1 instead of layout_toast_custom, and looks up its views
        // under the same IDs.
        init1();
    }

    private void init1() {
        setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_custom1, null);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        setView(view);
    }

    private void init() {
        setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast_custom, null);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        setView(view);
    }

    /**
     * 设置窗口可见
     */
    public void onResume() {
        screenFront = true;
    }

    /***
     * 设置窗口不可见
     */
    public void onPause() {
        screenFront = false;
    }

    /***
     * 显示自定义图标的提示信息
     * @param iconRes 图标资源ID
     * @param textRes 显示文本资源ID
     */
    public void showMessage(final int iconRes, final int textRes) {
        showIconMessage(iconRes, textRes);
    }

    /***
     * 显示自定义图标的提示信息
     * @param iconRes 图标资源ID
     * @param text 显示文本
     */
    public void showMessage(final int iconRes, final String text) {
        showIconMessage(iconRes, text);
    }

    /***
     * 显示文字提示
     * @param textRes 提示文字资源ID
     */
    public void showMessage(final int textRes) {
        showIconMessage(0, textRes);
    }

    /***
     * 显示文字提示
     * @param text 提示文字
     */
    public void showMessage(final String text) {
        showIconMessage(0, text);
    }

    private void showIconMessage(final int iconRes, final int textRes) {
        // A text ID of 0 or less becomes null, which leaves the previous text in place.
        showIconMessage(iconRes, textRes > 0 ? mContext.getString(textRes) : null);
    }

    private void showIconMessage(final int iconRes, final String text) {
        // An icon ID of 0 or less sets the icon to GONE, so it takes no space in the layout.
        if (iconRes > 0) {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(iconRes);
        } else {
            iv_icon.setVisibility(View.GONE);
        }
        // Null keeps whatever text the last message set.
        if (text != null)
            tv_msg.setText(text);
        // Every message uses LENGTH_SHORT, whichever constructor built the toast.
        setDuration(Toast.LENGTH_SHORT);
        show();
    }

}
