/*
 * Serializable entry whose id, level, maximum number, score and time limit are read-only strings,
 * plus a sel flag that starts false.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class QunTaocaiModel implements Serializable {
    private String id;
    private String level;
    private String maxnumber;
    private String score;
    private String timelimit;
    private boolean sel;

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getMaxnumber() {
        return maxnumber;
    }

    public String getScore() {
        return score;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        // sel is the only field a caller can change after the object is filled.
        this.sel = sel;
    }
}
