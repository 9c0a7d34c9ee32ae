// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members the app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picker of one option, or of two linked options (the second column lists the entries for the
 * option chosen in the first). Submit passes the chosen indexes to the listener.
 */
public class OptionsPickerView<T> {

    private final PickerDialog frame;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private List<List<T>> options2Items;

    OptionsPickerView(Builder builder) {
        final OnOptionsSelectListener listener = builder.listener;
        frame = new PickerDialog(builder.context, "确定", "取消", builder.submitColor,
                builder.cancelColor, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int option2 = picker2.getVisibility() == View.VISIBLE ? picker2.getValue() : 0;
                            // The third index is always 0 because this stub has no third column,
                            // unlike Android-PickerView, which can show a third linked column; the
                            // second index is 0 whenever its column is hidden.
                            listener.onOptionsSelect(picker1.getValue(), option2, 0, v);
                        }
                    }
                });
        picker1 = frame.addColumn();
        picker2 = frame.addColumn();
        picker2.setVisibility(View.GONE);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateOptions2();
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        PickerDialog.setTexts(picker1, toTexts(options1Items));
        updateOptions2();
    }

    /**
     * Index of the option shown first.
     */
    public void setSelectOptions(int option1) {
        if (option1 >= picker1.getMinValue() && option1 <= picker1.getMaxValue()) {
            picker1.setValue(option1);
            updateOptions2();
        }
    }

    public void show() {
        frame.dialog.show();
    }

    private void updateOptions2() {
        int option1 = picker1.getValue();
        if (options2Items == null || option1 >= options2Items.size()) {
            picker2.setVisibility(View.GONE);
            return;
        }
        PickerDialog.setTexts(picker2, toTexts(options2Items.get(option1)));
    }

    private String[] toTexts(List<T> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private Integer submitColor;
        private Integer cancelColor;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The wheel rows of this picker have a fixed height, so the spacing is not changed.
         */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
