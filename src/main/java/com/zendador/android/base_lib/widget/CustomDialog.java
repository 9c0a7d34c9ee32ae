/*
 * Builds a two-button dialog from a fixed layout, with an optional title icon, message and
 * checkbox. Builder records each choice in an AlertParams object. create() constructs the dialog,
 * whose constructor inflates the layout and looks up its views, and then AlertParams.apply pushes
 * the recorded values through the dialog's private setters. Only after that are the cancel,
 * dismiss and key settings applied. Null texts, and icon or color IDs of 0 or less, are skipped,
 * so the layout's current values stay. The icon must be stored before the title is set, because
 * setTitle reads it when building the title text.
 */
package com.zendador.android.base_lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendador.android.base_lib.R;

/**
 * 自定义Dialog
 */
public class CustomDialog extends Dialog {
    /**
     * View references are looked up once in the constructor from dialog_custom and written to by
     * the setters below.
     */
    private TextView tv_title;
    private TextView tv_msg;
    private LinearLayout ll_confirm;
    private TextView tv_confirm;
    private LinearLayout ll_cancel;
    private TextView tv_cancel;
    private View view_line;
    private CheckBox mCheckBox;
    /**
     * Read only by setTitle(CharSequence), so it affects titles set after it is stored. A value of
     * 0 or less means no icon.
     */
    private int iconRes;//标题图标
    /**
     * Used to resolve text, drawable and color resources for the setters.
     */
    private Context mContext;

    /**
     * The style and layout are applied before any lookups so that findViewById can find the views
     * every setter depends on.
     */
    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        mContext = context;
        setContentView(R.layout.dialog_custom);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_confirm = (LinearLayout) findViewById(R.id.ll_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        view_line = findViewById(R.id.view_line);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox_iv);

        // Both buttons start by only cancelling the dialog. setPositiveButton replaces the confirm
        // handler, so after that, when a listener is given, the dialog stays open unless it closes it.
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * 设置checkbox事件
     **/
    public void setCheckBox(final CompoundButton.OnCheckedChangeListener listener) {
        // The checkbox row is made visible only here, when a listener is supplied.
        View checkboxLayout = findViewById(R.id.checkbox_layout);
        checkboxLayout.setVisibility(View.VISIBLE);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forwards each change unchanged to the caller's listener.
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource text and routes through setTitle(CharSequence), so a stored icon
        // is prepended here as well.
        setTitle(mContext.getText(titleId));
    }

    /**
     * Only stores the ID. It takes effect on the next setTitle call, which is why apply sets it
     * before the title.
     */
    private void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (tv_title == null) return;
        if (iconRes <= 0) {
            tv_title.setText(title);
        } else {
            // Loaded through the dialog's context each time a title is set.
            Drawable drawable = mContext.getResources().getDrawable(iconRes);
            // Bounds must be set before drawing, because CenterImageSpan uses bounds.bottom, here
            // the minimum height, to center the image.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterImageSpan imageSpan = new CenterImageSpan(drawable);
            // The underscore is a placeholder that the image span draws over, and the space
            // separates the icon from the title. For example, title "Hi" becomes "_ Hi" with the
            // icon over index 0.
            SpannableStringBuilder builder = new SpannableStringBuilder("_ ");
            builder.append(title);
            // The span covers only index 0, the placeholder, so the title text is drawn as normal
            // text.
            builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_title.setText(builder);
        }
    }

    /**
     * Resolves a string resource and shows it with the given gravity.
     */
    private void setMessage(int messageId, int gravity) {
        setMessage(mContext.getText(messageId), gravity);
    }

    private void setMessage(CharSequence message, int gravity) {
        if (tv_msg != null) {
            // The message view is made visible only when a message is set.
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(message);
            tv_msg.setGravity(gravity);
        }
    }

    private void setPositiveButton(String text, final OnClickListener listener) {
        tv_confirm.setText(text);
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener always receives 0 as the which argument, the same value the
                // negative button passes. Without a listener the click only cancels the dialog.
                if (listener != null) {
                    listener.onClick(CustomDialog.this, 0);
                } else {
                    cancel();
                }
            }
        });
    }

    /***
     * 确定按钮的字体颜色
     * @param colorId 颜色资源ID
     */
    private void setPositiveButtonColor(int colorId) {
        // Takes a color resource ID, not a color value, and resolves it through the dialog's
        // context.
        tv_confirm.setTextColor(mContext.getResources().getColor(colorId));
    }

    private void setNegativeButton(String text, final OnClickListener listener) {
        // The cancel area and the divider line are made visible only once a negative button is
        // configured.
        ll_cancel.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);
        tv_cancel.setText(text);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onClick(CustomDialog.this, 0);
                }
                // Unlike the positive button, the dialog is cancelled after the listener runs, so
                // the listener does not need to close it.
                cancel();
            }
        });
    }

    /***
     * 取消按钮的字体颜色
     * @param colorId 颜色资源ID
     */
    private void setNegativeButtonColor(int colorId) {
        tv_cancel.setTextColor(mContext.getResources().getColor(colorId));
    }

    public void setCheckboxListener() {

    }

    public static class Builder {
        /**
         * Holds every setting until create(). Each create() call builds a new dialog from the same
         * params.
         */
        private final AlertParams P;

        public Builder(Context context) {
            P = new AlertParams();
            P.mContext = context;
        }

        /***
         * 标题图标
         * @param iconRes 图标资源ID
         */
        public Builder setIcon(int iconRes) {
            P.iconRes = iconRes;
            return this;
        }

        /***
         * 设置标题
         */
        public Builder setTitle(String title) {
            P.title = title;
            return this;
        }

        /**
         * 设置消息
         */
        public Builder setMessage(String message) {
            // Keeps the current gravity, which defaults to Gravity.CENTER.
            P.message = message;
            return this;
        }

        /**
         * 设置消息
         */
        public Builder setMessage(String message, int gravity) {
            P.message = message;
            P.messageGravity = gravity;
            return this;
        }

        /***
         * 确定按钮
         * @param text 显示文本
         * @param listener 点击监听器
         */
        public Builder setPositiveButton(String text, OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        /***
         * checkbox勾选框
         * @param listener 勾选监听器
         */
        public Builder setCheckedBoxer(CompoundButton.OnCheckedChangeListener listener) {
            P.mCheckedListener = listener;
            return this;
        }

        /***
         * 确定按钮的字体颜色
         * @param colorId 颜色资源ID
         */
        public Builder setPositiveButtonColor(int colorId) {
            P.mPositiveButtonColor = colorId;
            return this;
        }

        /**
         * 取消按钮
         *
         * @param text     显示的文本
         * @param listener 监听器
         */
        public Builder setNegativeButton(String text, final OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * 取消按钮
         *
         * @param text 显示的文本
         */
        public Builder setNegativeButton(String text) {
            // With a null listener, a click on this button only cancels the dialog.
            setNegativeButton(text, null);
            return this;
        }

        /***
         * 取消按钮的字体颜色
         * @param colorId 颜色资源ID
         */
        public Builder setNegativeButtonColor(int colorId) {
            P.mNegativeButtonColor = colorId;
            return this;
        }

        /**
         * 点击外部是否可取消
         *
         * @param cancelable 是否可以
         */
        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        /**
         * 设置取消事件
         *
         * @param listener 监听器
         */
        public Builder setOnCancelListener(OnCancelListener listener) {
            P.mOnCancelListener = listener;
            return this;
        }

        /**
         * 设置关闭事件
         *
         * @param listener 监听器
         */
        public Builder setOnDismissListener(OnDismissListener listener) {
            this.P.mOnDismissListener = listener;
            return this;
        }

        /***
         * 设置按键事件
         */
        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.P.mOnKeyListener = listener;
            return this;
        }

        public CustomDialog create() {
            // The constructor inflates the layout, so the views exist before apply writes into
            // them.
            final CustomDialog dialog = new CustomDialog(P.mContext);
            P.apply(dialog);

            dialog.setCancelable(P.mCancelable);
            // Cancelling on an outside touch is turned on only for a cancelable dialog. Otherwise
            // that setting is left untouched.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Cancel and dismiss listeners are always set, even when null, while the key listener
            // is set only when one was given.
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            if (P.mCheckedListener != null) {
                dialog.setCheckBox(P.mCheckedListener);
            }
            return dialog;
        }
    }

    /**
     * Holds the Builder's choices. Each field that was not set keeps its default and is skipped by
     * apply.
     */
    public static class AlertParams {

        private Context mContext;
        private String title;
        private int iconRes;
        private String message;
        /**
         * Alignment used when the message is set without a gravity.
         */
        private int messageGravity = Gravity.CENTER;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        private String mPositiveButtonText;
        private String mNegativeButtonText;
        private int mPositiveButtonColor;
        private int mNegativeButtonColor;
        /**
         * Dialogs are cancelable, and cancel on an outside touch, unless the Builder turns this
         * off.
         */
        private boolean mCancelable = true;
        /** 复选框勾选监听器，设置后显示复选框 */
        private CompoundButton.OnCheckedChangeListener mCheckedListener;

        private OnCancelListener mOnCancelListener;
        private OnDismissListener mOnDismissListener;
        private OnKeyListener mOnKeyListener;

        public void apply(CustomDialog dialog) {
            // The icon comes first because setTitle reads the stored icon, so storing it after the
            // title would not show it.
            if (iconRes > 0) {
                dialog.setIcon(iconRes);
            }

            if (title != null) {
                dialog.setTitle(title);
            }

            if (message != null) {
                dialog.setMessage(message, messageGravity);
            }

            if (mPositiveButtonText != null) {
                dialog.setPositiveButton(mPositiveButtonText, mPositiveButtonListener);
            }
            // Color IDs of 0 or less count as unset and leave the button's current text color.
            if (mPositiveButtonColor > 0) {
                dialog.setPositiveButtonColor(mPositiveButtonColor);
            }
            if (mNegativeButtonText != null) {
                dialog.setNegativeButton(mNegativeButtonText, mNegativeButtonListener);
            }
            if (mNegativeButtonColor > 0) {
                dialog.setNegativeButtonColor(mNegativeButtonColor);
            }

            if (mCheckedListener != null) {
                dialog.setCheckBox(mCheckedListener);
            }
        }

    }
}
