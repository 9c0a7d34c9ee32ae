/*
 * Builds its layout in code: a FrameLayout with a translucent dark rounded background holds a
 * spinner stretched over the area inside its padding.
 */
package com.zendador.android.base_lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zendador.android.base_lib.R;
import com.zendador.android.base_lib.utils.DensityUtil;

/**
 * 加载中对话框：半透明深色圆角方块中的进度圈，不可取消
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.BaseDialog);
        // The root is 80 by 80 and the padding 20 on each side, so the spinner gets the 40 by 40
        // square in the middle.
        int size = DensityUtil.dip2px(context, 80);
        int padding = DensityUtil.dip2px(context, 20);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(DensityUtil.dip2px(context, 8));

        FrameLayout root = new FrameLayout(context);
        root.setBackground(background);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The size given here fixes the square; the content is not measured to wrap.
        setContentView(root, new FrameLayout.LayoutParams(size, size));

        // Only the owner's cancel() closes it; back and outside touches do not.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
