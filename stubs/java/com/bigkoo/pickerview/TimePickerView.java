// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members the app calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Picker of a date and time within a range, one wheel per field (year, month, day, hour, minute,
 * second; setType picks which are shown). Submit passes the chosen time to the listener.
 */
public class TimePickerView {

    private final NumberPicker[] pickers = new NumberPicker[6];
    private final PickerDialog frame;
    private final Calendar startDate;
    private final Calendar endDate;
    private final boolean isCyclic;

    TimePickerView(final Builder builder) {
        startDate = builder.startDate;
        endDate = builder.endDate;
        isCyclic = builder.isCyclic;
        frame = new PickerDialog(builder.context, builder.submitText, builder.cancelText,
                builder.submitColor, builder.cancelColor, builder.isDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (builder.listener != null) {
                            builder.listener.onTimeSelect(getSelectedTime().getTime(), v);
                        }
                    }
                });

        for (int i = 0; i < pickers.length; i++) {
            final String label = builder.labels[i] == null ? "" : builder.labels[i];
            NumberPicker picker = frame.addColumn();
            if (builder.isCenterLabel) {
                // The label sits beside the wheel, level with the selected value.
                TextView labelView = new TextView(builder.context);
                labelView.setText(label);
                frame.columns.addView(labelView);
                labelView.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            } else {
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
            picker.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            pickers[i] = picker;
        }
        // A new year or month changes which months and days can be picked.
        NumberPicker.OnValueChangeListener rangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        pickers[0].setOnValueChangedListener(rangeUpdater);
        pickers[1].setOnValueChangedListener(rangeUpdater);

        PickerDialog.setRange(pickers[0], startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR));
        PickerDialog.setRange(pickers[3], 0, 23);
        PickerDialog.setRange(pickers[4], 0, 59);
        PickerDialog.setRange(pickers[5], 0, 59);
        for (NumberPicker picker : pickers) {
            picker.setWrapSelectorWheel(isCyclic);
        }
        setDate(Calendar.getInstance());
    }

    /**
     * The time shown when the picker opens; it is moved into the range if outside it.
     */
    public void setDate(Calendar date) {
        Calendar time = clamp(date);
        pickers[0].setValue(time.get(Calendar.YEAR));
        updateRanges();
        pickers[1].setValue(time.get(Calendar.MONTH) + 1);
        updateRanges();
        pickers[2].setValue(time.get(Calendar.DAY_OF_MONTH));
        pickers[3].setValue(time.get(Calendar.HOUR_OF_DAY));
        pickers[4].setValue(time.get(Calendar.MINUTE));
        pickers[5].setValue(time.get(Calendar.SECOND));
    }

    public void show() {
        frame.dialog.show();
    }

    /**
     * Narrows the month and day wheels to the range and to the length of the chosen month.
     */
    private void updateRanges() {
        int year = pickers[0].getValue();
        boolean startYear = year == startDate.get(Calendar.YEAR);
        boolean endYear = year == endDate.get(Calendar.YEAR);
        int minMonth = startYear ? startDate.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = endYear ? endDate.get(Calendar.MONTH) + 1 : 12;
        PickerDialog.setRange(pickers[1], minMonth, maxMonth);

        int month = pickers[1].getValue();
        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(year, month - 1, 1);
        int minDay = startYear && month == minMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = endYear && month == maxMonth ? endDate.get(Calendar.DAY_OF_MONTH)
                : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        PickerDialog.setRange(pickers[2], minDay, maxDay);
        pickers[1].setWrapSelectorWheel(isCyclic);
        pickers[2].setWrapSelectorWheel(isCyclic);
    }

    private Calendar getSelectedTime() {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        return clamp(time);
    }

    private Calendar clamp(Calendar time) {
        if (time.before(startDate)) {
            return (Calendar) startDate.clone();
        }
        if (time.after(endDate)) {
            return (Calendar) endDate.clone();
        }
        return time;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String submitText = "确定";
        private String cancelText = "取消";
        private Integer submitColor;
        private Integer cancelColor;
        private Calendar startDate;
        private Calendar endDate;
        private String[] labels = new String[6];
        private boolean isCenterLabel = true;
        private boolean isDialog = false;
        private boolean isCyclic = false;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which wheels show: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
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

        /**
         * The range of times that can be picked. A null end stands for the end of 2100, a null
         * start for the start of 1900.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins,
                                String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * true shows each label once beside its wheel; false adds it to every value.
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        /**
         * true shows the picker centred; false as a panel at the bottom of the screen.
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder isCyclic(boolean isCyclic) {
            this.isCyclic = isCyclic;
            return this;
        }

        public TimePickerView build() {
            if (startDate == null) {
                startDate = Calendar.getInstance();
                startDate.clear();
                startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            }
            if (endDate == null) {
                endDate = Calendar.getInstance();
                endDate.clear();
                endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
            }
            return new TimePickerView(this);
        }
    }
}
