package com.pribero.weiqunbao.retrofitapi.response;

import java.util.ArrayList;

/**
 * result为列表的返回格式
 */
public class ResultListResponse<T> extends ResultResponse<ArrayList<T>> {
}
