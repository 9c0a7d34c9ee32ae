/*
 * Builds the alert layout in code: an optional tinted icon, a title, a content text and a row of
 * two equal-width buttons, stacked in a white rounded card. Callers fill it after construction
 * through the setters, which only change text and visibility. Both buttons share one click handler
 * that tells them apart by identity: cancel calls cancel(), and confirm either hands the dialog to
 * the caller's listener or dismisses it.
 */
package com.zendador.android.base_lib.widget.sweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendador.android.base_lib.R;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.utils.DensityUtil;

/**
 * 提示对话框：标题、内容、确认按钮和可选的取消按钮。ERROR_TYPE 在标题上方多一个警示图标。
 */
public class SweetAlertDialog extends Dialog {

    /**
     * Any alertType other than ERROR_TYPE builds the same layout as NORMAL_TYPE.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;

    private TextView mTitleView;
    private TextView mContentView;
    private TextView mConfirmButton;
    private TextView mCancelButton;
    /**
     * Only the confirm button has a hook here; the cancel button relies on the Dialog's own cancel
     * handling.
     */
    private OnSweetClickListener mConfirmClickListener;

    private final View.OnClickListener mButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any view other than the confirm button is the cancel button, and cancel() lets an
            // OnCancelListener set on the dialog hear about it.
            if (v != mConfirmButton) {
                cancel();
            } else if (mConfirmClickListener != null) {
                // The dialog stays open after this call; closing it is left to the listener.
                mConfirmClickListener.onClick(SweetAlertDialog.this);
            } else {
                dismiss();
            }
        }
    };

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * Rows are added in the order icon, title, content, buttons, which is the order they appear in
     * the card.
     */
    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.CustomDialog);
        int dp10 = DensityUtil.dip2px(context, 10);
        int dp20 = DensityUtil.dip2px(context, 20);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp10);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackground(background);
        root.setPadding(dp20, dp20, dp20, dp20);

        // The icon is a stock platform alert drawable, tinted by the colour filter, and its bottom
        // margin separates it from the title.
        if (alertType == ERROR_TYPE) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(android.R.drawable.ic_dialog_alert);
            icon.setColorFilter(Color.parseColor("#F27474"));
            int iconSize = DensityUtil.dip2px(context, 48);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParams.bottomMargin = dp10;
            root.addView(icon, iconParams);
        }

        // Hidden until setTitleText gives it a text.
        mTitleView = new TextView(context);
        mTitleView.setTextSize(18);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setVisibility(View.GONE);
        // No top margin for the title; spacing above it comes from the card padding or from the
        // icon's bottom margin.
        root.addView(mTitleView, wrapHeight(0));

        mContentView = new TextView(context);
        mContentView.setTextSize(14);
        mContentView.setTextColor(Color.parseColor("#666666"));
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setLineSpacing(0, 1.2f);
        // The 10 top margin belongs to the content row, so it still applies when the title is
        // gone.
        root.addView(mContentView, wrapHeight(dp10));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, wrapHeight(dp20));

        // Hidden until setCancelText or showCancelButton(true).
        mCancelButton = createButton(context, context.getString(R.string.cancel), Color.parseColor("#D0D0D0"));
        mCancelButton.setVisibility(View.GONE);
        // Width 0 with weight 1 on both buttons splits the row equally, less the 10 margin; when
        // cancel is GONE, confirm takes the whole row.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        cancelParams.rightMargin = dp10;
        buttons.addView(mCancelButton, cancelParams);

        mConfirmButton = createButton(context, context.getString(R.string.confirm), Color.parseColor("#FF4F81"));
        // The default confirm label comes from R.string.confirm until setConfirmText replaces it.
        buttons.addView(mConfirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // The card width comes from BaseConstants; the height wraps whichever rows are visible.
        setContentView(root, new ViewGroup.LayoutParams(BaseConstants.getCommonDialogWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(String text) {
        mTitleView.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so either hides the title again.
        mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setContentText(String text) {
        mContentView.setText(text);
        // Setting content always makes it visible, even after showContentText(false).
        showContentText(true);
    }

    public void showContentText(boolean isShow) {
        mContentView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(String text) {
        // Changes only the label; the confirm button is always visible.
        mConfirmButton.setText(text);
    }

    /**
     * Setting a cancel text also shows the cancel button.
     */
    public void setCancelText(String text) {
        mCancelButton.setText(text);
        // Any text, even empty, shows the button; use showCancelButton(false) to hide it again.
        showCancelButton(true);
    }

    public void showCancelButton(boolean isShow) {
        mCancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Without a listener the confirm button only dismisses the dialog.
     */
    public void setConfirmClickListener(OnSweetClickListener listener) {
        // A later call replaces the earlier listener; there is only one.
        mConfirmClickListener = listener;
    }

    /**
     * Each button gets its own rounded drawable so fill colours don't share state. mButtonListener
     * is already set here because field initialisers run before the constructor body that calls
     * this.
     */
    private TextView createButton(Context context, String text, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(DensityUtil.dip2px(context, 5));

        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackground(background);
        int padding = DensityUtil.dip2px(context, 10);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(mButtonListener);
        return button;
    }

    /**
     * Full-width, wrap-height row parameters with the given top margin, shared by the title,
     * content and button rows.
     */
    private static LinearLayout.LayoutParams wrapHeight(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }
}
