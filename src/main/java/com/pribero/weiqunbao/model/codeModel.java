package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class codeModel implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
