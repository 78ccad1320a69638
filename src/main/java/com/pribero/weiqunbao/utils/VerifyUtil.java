package com.pribero.weiqunbao.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 输入校验
 */
public class VerifyUtil {
    /** Eleven digits starting with 1 and a second digit from 3 to 9. */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    /** An amount with two decimals, e.g. 10 becomes "10.00". */
    public static String formatFloatNumber(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
