/*
 * Serializable group level record. Counts, limits and scores are all kept as strings, so callers
 * parse them before any arithmetic. setmeallist holds the nested QunTaocaiModel entries and is
 * null unless filled.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QunLevelInfoModel implements Serializable {
    private String name;
    private String membercount;
    private String setmealtimelimit;
    private String type;
    private String maxusers;
    private String setmealscore;
    private ArrayList<QunTaocaiModel> setmeallist;

    public String getName() {
        return name;
    }

    public String getMembercount() {
        return membercount;
    }

    public String getSetmealtimelimit() {
        return setmealtimelimit;
    }

    public String getType() {
        return type;
    }

    public String getMaxusers() {
        return maxusers;
    }

    public String getSetmealscore() {
        return setmealscore;
    }

    public ArrayList<QunTaocaiModel> getSetmeallist() {
        // Returns the stored list itself, not a copy.
        return setmeallist;
    }
}
