/*
 * Models the server's JSON envelope: ResultCallback compares code to decide success, shows msg on
 * failure, and screens read result as the typed payload.
 */
package com.pribero.weiqunbao.retrofitapi.response;

/**
 * 服务器返回的统一格式 {code, msg, result}
 */
public class ResultResponse<T> {
    private String code;
    private String msg;
    private T result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
