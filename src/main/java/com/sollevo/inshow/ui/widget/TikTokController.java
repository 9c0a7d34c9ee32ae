/*
 * Bare BaseVideoController that inflates no layout of its own and never shows the mobile-network
 * warning.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * 抖音控制器
 */
public class TikTokController extends BaseVideoController {

    /**
     * All three constructors forward to the base class, so the controller can be created from code
     * or inflated from XML.
     */
    public TikTokController(@NonNull Context context) {
        super(context);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        //不使用BaseVideoController中的布局
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        //移动网络下不弹窗提示
        return false;
    }
}
