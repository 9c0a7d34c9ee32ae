/*
 * Parses "yyyy-MM-dd HH:mm:ss" text into a Date and turns a timestamp into a Chinese relative
 * label, such as so many years, months, days, hours or minutes ago. It measures with fixed units
 * in milliseconds.
 */
package com.zendador.android.base_lib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * A month is fixed at 31 days and a year at 12 × 31 = 372 days, so labels are approximate.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年


    public static Date StrToDate(String str) {

        // A new format is built per call because SimpleDateFormat is not thread-safe. Null or
        // unparseable input is caught, and the method returns null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 时间转换成多久前
     * @param timeStr
     * @return
     */
    public static String getTimeFormatText(String timeStr) {
        // Text shorter than 19 characters cannot hold a full date-time, so it is labelled as just
        // now.
        if (TextUtils.isEmpty(timeStr) || timeStr.length() < 19){
            return "刚刚";
        }
        // ISO-style text with a T separator is cut to its first 19 characters. Any fraction or
        // zone suffix is dropped, so the time is read in the device's default zone.
        timeStr = timeStr.replace("T", " ");
        timeStr = timeStr.substring(0,19);
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            // Unparseable 19-character text throws an unchecked exception instead of falling back
            // to just now.
            throw new RuntimeException(e);
        }

        if (date == null) {
            return "刚刚";
        } else {
            long diff = date.getTime();
            // Checks are strict and go from largest unit down. For example, r = 90 minutes exceeds
            // hour, so r / hour = 1 gives the one-hour label. Exactly one minute, or a future time
            // with negative r, gives just now.
            long r = System.currentTimeMillis() - diff;

            if (r > year) {
                return r / (year) + "年前";
            }
            if (r > month) {
                return r / (month) + "个月前";
            }
            if (r > day) {
                return r / (day) + "天前";
            }
            if (r > hour) {
                return r / (hour) + "小时前";
            }
            if (r > minute) {
                return r / (minute) + "分钟前";
            }
            return "刚刚";

        }
    }


}
