// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members the app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The dialog both pickers show: a cancel and a submit button over a row of wheel columns.
 * Cancel just closes it; submit runs onSubmit and closes it.
 */
final class PickerDialog {

    final Dialog dialog;
    final LinearLayout columns;
    final TextView submitView;

    /**
     * Colours that are null keep the default text colour. centered=false shows it as a panel at
     * the bottom of the screen.
     */
    PickerDialog(Context context, String submitText, String cancelText, Integer submitColor,
                 Integer cancelColor, boolean centered, final View.OnClickListener onSubmit) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout bar = new FrameLayout(context);
        TextView cancelView = makeButton(context, cancelText, cancelColor, padding);
        bar.addView(cancelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        submitView = makeButton(context, submitText, submitColor, padding);
        bar.addView(submitView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        columns.setPadding(padding, 0, padding, padding);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null && !centered) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit.onClick(v);
                dialog.dismiss();
            }
        });
    }

    private static TextView makeButton(Context context, String text, Integer color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setPadding(padding, padding, padding, padding);
        if (color != null) {
            button.setTextColor(color);
        }
        return button;
    }

    /**
     * A new wheel column, added to the row with an equal share of its width.
     */
    NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(columns.getContext());
        // Picking only: no keyboard editing of the value.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Sets the range of a numeric column, keeping min <= max at every step.
     */
    static void setRange(NumberPicker picker, int min, int max) {
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
    }

    /**
     * Shows the texts in a column, as values 0 to size - 1. An empty list hides the column.
     */
    static void setTexts(NumberPicker picker, String[] texts) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) {
            picker.setDisplayedValues(texts);
        }
        picker.setWrapSelectorWheel(false);
        picker.setVisibility(texts.length > 0 ? View.VISIBLE : View.GONE);
    }
}
