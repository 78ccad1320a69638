/*
 * Serializable pair of String fields, mute and ismute. Nothing here parses them to booleans, so
 * callers compare the raw strings, and both start as null.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class MuteObj implements Serializable{
    private String mute;
    private String ismute;

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public String getIsmute() {
        return ismute;
    }

    public void setIsmute(String ismute) {
        this.ismute = ismute;
    }
}
