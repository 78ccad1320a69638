/*
 * Serializable question record with read-only title and content, and a mutable select flag.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

/**
 * 常见问题：标题和解答；select 表示解答是否展开
 */
public class ProblemModel implements Serializable {
    private String title;
    private String content;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        // select starts false, so every answer begins collapsed.
        this.select = select;
    }
}
