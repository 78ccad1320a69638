/*
 * Re-formats a time string from one pattern to another, falling back to the input text.
 */
package com.pribero.weiqunbao.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    /**
     * 把一种格式的时间文字转成另一种格式，无法解析时原样返回
     */
    public static String format(String value, String fromPattern, String toPattern) {
        try {
            // Only ParseException is caught; a null value or an invalid pattern still throws.
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
