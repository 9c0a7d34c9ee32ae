package com.zendador.android.base_lib.utils;

import java.util.regex.Pattern;

public class ValidateUtil {

    // Mainland China mobile number: 11 digits, starting with 1 and a second digit of 3 to 9.
    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * @category 验证手机号码
     * @return boolean
     */
    public static boolean validateMobileNO(String mobileNO) {
        if (mobileNO == null) {
            return false;
        }
        return MOBILE_NO.matcher(mobileNO).matches();
    }
}
