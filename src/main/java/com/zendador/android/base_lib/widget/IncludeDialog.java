/*
 * Builds its whole layout in code with no layout file: a white rounded card holding a bold centred
 * title, a grey message and a pink confirm text that closes the dialog. The width comes from
 * BaseConstants and the height wraps the three rows.
 */
package com.zendador.android.base_lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendador.android.base_lib.R;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.utils.DensityUtil;

/**
 * 收录申请提交成功的提示框，点"确定"关闭
 */
public class IncludeDialog extends Dialog {

    public IncludeDialog(Context context) {
        super(context, R.style.CustomDialog);
        // These two sizes set the card padding and the gaps between the three rows.
        int dp15 = DensityUtil.dip2px(context, 15);
        int dp20 = DensityUtil.dip2px(context, 20);

        // The card look comes from this drawable set as the root's background, not from a layout
        // resource.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtil.dip2px(context, 10));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(background);
        // Bottom padding is dp15 rather than dp20, and the confirm row adds its own dp15 of top
        // padding above its text.
        root.setPadding(dp20, dp20, dp20, dp15);

        TextView title = new TextView(context);
        title.setText("提交成功");
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        // The title spans the full width, so its centre gravity centres the text across the card.
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(context);
        message.setText("收录申请已提交，可在「我的-收录申请」中查看审核进度。");
        message.setTextSize(14);
        message.setTextColor(Color.parseColor("#666666"));
        message.setLineSpacing(0, 1.2f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Separates the message from the title; the confirm row below uses the same dp15 gap.
        messageParams.topMargin = dp15;
        root.addView(message, messageParams);

        TextView confirm = new TextView(context);
        confirm.setText(R.string.confirm);
        confirm.setTextSize(16);
        confirm.setTextColor(Color.parseColor("#FF4F81"));
        confirm.setGravity(Gravity.CENTER);
        // Only top padding, so the touch area of the confirm row reaches down into the card's
        // bottom padding.
        confirm.setPadding(0, dp15, 0, 0);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() rather than cancel(), so an OnCancelListener on this dialog is not
                // called for a confirm tap.
                dismiss();
            }
        });
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.topMargin = dp15;
        root.addView(confirm, confirmParams);

        setContentView(root, new ViewGroup.LayoutParams(BaseConstants.getCommonDialogWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Besides the confirm row, a touch outside the card also closes it.
        setCanceledOnTouchOutside(true);
    }
}
