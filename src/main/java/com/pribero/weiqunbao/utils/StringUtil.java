package com.pribero.weiqunbao.utils;

public class StringUtil {
}
