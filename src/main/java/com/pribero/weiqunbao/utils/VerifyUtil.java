package com.pribero.weiqunbao.utils;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class VerifyUtil {
    /** Eleven digits starting with 1 and a second digit from 3 to 9. */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }
}
