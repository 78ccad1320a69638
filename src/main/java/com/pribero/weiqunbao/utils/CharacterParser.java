package com.pribero.weiqunbao.utils;

// TEMPORARY (issue 4): issue 3 writes the real class; this one is dropped on merge.
public class CharacterParser {
    public String getSellingWithPolyphone(String chs) {
        return chs == null ? "" : chs.toLowerCase();
    }
}
