/*
 * String status codes: OK marks success and FAILED marks failure.
 */
package com.pribero.weiqunbao.retrofitapi;

public class XLCode {
    /**验证成功 */
    public static final String CODE_SUCCESS = "OK";
    public static final String CODE_INVALID = "FAILED";
}
