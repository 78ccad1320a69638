/*
 * Carries a reply's content string and an undealt count, both as strings; ReplacePictureActivity
 * takes content as the uploaded picture's path.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class codeModel implements Serializable {
    private String content;
    private String undealnumber;

    public String getContent() {
        return content;
    }

    public String getUndealnumber() {
        return undealnumber;
    }
}
