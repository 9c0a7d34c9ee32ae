/*
 * Builds and shows option and date pickers from the pickerview library, with button colors taken
 * from app resources. Both option pickers start from getOptionsPickerViewBuilder, load their data
 * and show the dialog at once. The date picker is built but returned unshown, so the caller shows
 * it, optionally after setTimePickerViewDate sets its starting date.
 */
package com.zendador.android.base_lib.utils;

import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.zendador.android.base_lib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择器相关
 */
public class PickerHelper {

    public static String getA() {
        return ("W9WJORiL8dFvWHnKv18OfvjtVyNr6V53M5KbjOyBysUor+MWsy6CH/vn2J5G6KOT");
    }

    public static OptionsPickerView.Builder getOptionsPickerViewBuilder(Context context,
                                                                        OptionsPickerView.OnOptionsSelectListener listener) {
        // Line spacing and the confirm and cancel colors are set here once, so both option pickers
        // look the same. Callers may chain further settings before build().
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context
                , listener).setLineSpacingMultiplier(2.0f)
                .setSubmitColor(context.getResources().getColor(R.color.picker_btn_confirm))
                .setCancelColor(context.getResources().getColor(R.color.picker_btn_cancel));
        return builder;
    }

    public static void showOptionsPickerView(Context context, List<String>
            options1Items, int select, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView pvOptions = PickerHelper.getOptionsPickerViewBuilder(context, listener).build();
        pvOptions.setPicker(options1Items);//一级选择器
        // select is an index into options1Items, so 0 highlights the first entry.
        pvOptions.setSelectOptions(select);
        pvOptions.show();
    }

    public static void showOptionsPickerView(Context context,List<String> options1Items, List<List<String>>
            options2Items, OptionsPickerView.OnOptionsSelectListener listener) {
        OptionsPickerView pvOptions = PickerHelper.getOptionsPickerViewBuilder(context, listener).build();
        // Each inner list of options2Items holds the second-level entries for the first-level item
        // at the same index.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }


    public static TimePickerView getTimePickerView(Context context, Calendar startDate,
                                                   Calendar endDate, TimePickerView.OnTimeSelectListener listener) {

        // The six flags follow the order year, month, day, hour, minute, second, so only the three
        // date columns show. The labels below use the same order.
        TimePickerView pvTime = new TimePickerView.Builder(context, listener).setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubmitColor(context.getResources().getColor(R.color.picker_btn_confirm))
                .setCancelColor(context.getResources().getColor(R.color.picker_btn_cancel))
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false)
                .isDialog(false)
                .isCyclic(false)
                .build();

        return pvTime;
    }

    public static void setTimePickerViewDate(TimePickerView pvTime, SimpleDateFormat formatter, String date) {
        try {
            // A string that does not match the formatter's pattern throws. The exception is caught
            // below, and the picker keeps whatever date it already had.
            Date dateStartTime = formatter.parse(date);
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(dateStartTime);
            pvTime.setDate(calendarStart);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
