package com.pribero.weiqunbao.widgets;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input filter that accepts only digits and "." and allows at most one digit after the point.
 */
public class InputMoney implements InputFilter {
    Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int MAX_VALUE = Integer.MAX_VALUE;
    private static final int POINTER_LENGTH = 1;

    public InputMoney() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    /**
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标，一般为0
     * @param end    新输入的字符串终点下标（不含），一般为source长度
     * @param dest   输入之前文本框内容
     * @param dstart 被替换内容在原内容中的起始坐标
     * @param dend   被替换内容在原内容中的终点坐标（不含）
     * @return 输入内容
     */
    @Override
    public CharSequence filter(CharSequence source, final int start, final int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // An empty source is a deletion; returning "" lets it go through.
            return "";
        }

        //验证非数字或者小数点的情况
        Matcher matcher = mPattern.matcher(source);
        // The match covers the whole source, so one character other than a digit or dot rejects
        // the entire insertion.
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) { //已经存在小数点的情况下，不能再输入小数点
                    return "";
                } else if ((dend - destText.indexOf(".")) > POINTER_LENGTH) {//已经有一位小数的情况下，不再继续输入
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }
        }
        // When a range is replaced, the new input takes the place of the old text in dstart..dend.
        return sourceText;
    }
}
