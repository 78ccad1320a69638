/*
 * Serializable wrapper around a list of YanzhengMsgModel entries and two String flags, isexpired
 * and isfullmember.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;
import java.util.ArrayList;

public class YanzhengMsgDetailModel implements Serializable{
    /**
     * The flags are text, not booleans, and stay null until set, so compare their content with a
     * null check. The applylist getter returns the stored list itself.
     */
    private String isexpired;
    private String isfullmember;
    private ArrayList<YanzhengMsgModel> applylist;

    public String getIsfullmember() {
        return isfullmember;
    }

    public void setIsfullmember(String isfullmember) {
        this.isfullmember = isfullmember;
    }

    public String getIsexpired() {
        return isexpired;
    }

    public void setIsexpired(String isexpired) {
        this.isexpired = isexpired;
    }

    public ArrayList<YanzhengMsgModel> getApplylist() {
        return applylist;
    }

    public void setApplylist(ArrayList<YanzhengMsgModel> applylist) {
        this.applylist = applylist;
    }
}
