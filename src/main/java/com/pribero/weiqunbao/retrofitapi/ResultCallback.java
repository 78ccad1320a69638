/*
 * Wraps a Retrofit callback so that screens handle only two outcomes: onSuc when the envelope's
 * code matches XLCode.CODE_SUCCESS, otherwise onFail with a ready-to-show message.
 */
package com.pribero.weiqunbao.retrofitapi;

import com.pribero.weiqunbao.retrofitapi.response.ResultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 只有返回码为"OK"时才回调onSuc，其余情况（包括网络错误）回调onFail并带上提示文字
 */
public abstract class ResultCallback<T> implements Callback<T> {

    public abstract void onSuc(Response<T> response);

    public abstract void onFail(String message);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // A null body, such as an HTTP 500 with no parsable JSON, fails instanceof too, so the
        // user sees 服务器错误(500).
        if (!(body instanceof ResultResponse)) {
            onFail("服务器错误(" + response.code() + ")");
        } else if (XLCode.CODE_SUCCESS.equals(((ResultResponse) body).getCode())) {
            onSuc(response);
        } else {
            onFail(((ResultResponse) body).getMsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport errors and exceptions while reading the response both land here with one fixed
        // message; the Throwable is not passed on.
        onFail("网络连接失败，请稍后重试");
    }
}
