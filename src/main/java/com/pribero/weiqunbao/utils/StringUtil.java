package com.pribero.weiqunbao.utils;

public class StringUtil {
    /**
     * 文字转整数，空或不是数字时为0
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
