/*
 * Turns double amounts into display strings with a DecimalFormat. It returns the literal "0" when
 * the amount is zero or, for the boxed overload, null.
 */
package com.zendador.android.base_lib.utils;

import java.text.DecimalFormat;

/**
 * 数字相关帮助类
 *
 */

public class NumberUtil {

    //格式化价格
    public static String formatPrice(double price) {
        if (price == 0D) {
            return "0";
        } else {
            // "#.##" keeps at most two decimals and drops trailing zeros, so 3.50 prints "3.5" and
            // 3.0 prints "3".
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            return decimalFormat.format(price);
        }
    }

    public static String formatPrice(DecimalFormat decimalFormat, double price) {
        if (price == 0D) {
            return "0";
        } else {
            return decimalFormat.format(price);
        }
    }

    public static String format(DecimalFormat decimalFormat, Double nums) {
        if (nums == null) {
            return "0";
        } else {
            return decimalFormat.format(nums);
        }
    }
}
