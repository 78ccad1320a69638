/*
 * Builds the result one char at a time, asking pinyin4j for each char's readings in lowercase
 * without tone marks.
 */
package com.pribero.weiqunbao.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：每个汉字取它最常用的读音，其他字符原样保留，如"张三abc"为"zhangsanabc"
 */
public class CharacterParser {
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public String getSpellingWithPolyphone(String chs) {
        StringBuilder spelling = new StringBuilder();
        // A null chs throws NullPointerException here.
        for (char c : chs.toCharArray()) {
            String[] readings = null;
            try {
                // Chars with no pinyin, such as letters and digits, give null and fall back to the
                // char itself.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Only the first reading is used for chars with several readings.
            spelling.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return spelling.toString();
    }
}
