/*
 * An EditText that notifies an optional listener when the back key is released before the input
 * method handles it, as when the user dismisses the soft keyboard with back. Other keys, and the
 * back key's press, go through the normal pre-IME path unchanged.
 */
package com.sollevo.inshow.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * describe : 自定义布局
 */
public class TextEditTextView extends EditText {
    //定义接口变量
    OnKeyBoardHideListener onKeyBoardHideListener;

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextEditTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is intercepted, so the back press (ACTION_DOWN) takes the else branch.
        // Returning false lets the release go on to the input method and the view hierarchy.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
            //监听返回按键
            super.onKeyPreIme(keyCode, event);
            //onKeyHide是接口中定义的方法，交给activity实现
            if (onKeyBoardHideListener != null) {
                onKeyBoardHideListener.onKeyHide(keyCode, event);
            }
            return false;

        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    //定义监听键盘隐藏接口
    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }

    /**
     * Pass null to stop notifications; the field is checked before each call.
     */
    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }
}
