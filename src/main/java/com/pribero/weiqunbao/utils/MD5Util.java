/*
 * Builds a random lowercase alphanumeric nonce and signs request fields with the hex MD5 of their
 * concatenation.
 */
package com.pribero.weiqunbao.utils;

import java.security.MessageDigest;
import java.util.Random;

/**
 * 请求签名
 */
public class MD5Util {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static String getRandomForLen(int len) {
        // len 0 or below gives an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String getSign(String noncestr, String timestamp, String appcode, String service, String action) {
        // The fields are joined in this fixed order with no separators, so the server must join
        // them the same way.
        return md5(noncestr + timestamp + appcode + service + action);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // %02x on a byte gives two lowercase hex digits even for negative bytes, so the
                // result is always 32 chars.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present in Java, so this is wrapped unchecked.
            throw new IllegalStateException(e);
        }
    }
}
