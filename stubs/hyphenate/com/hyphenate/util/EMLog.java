/* TEMP (issue 3 writes it) */
package com.hyphenate.util;
public class EMLog {
    public static void d(String tag, String msg) {}
    public static void e(String tag, String msg) {}
}
