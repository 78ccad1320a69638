/*
 * Trims first, so " 42 " gives 42; "4.2" or values beyond int range give 0.
 */
package com.pribero.weiqunbao.utils;

public class StringUtil {

    /**
     * 转为整数，空值或不是整数时为0
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
