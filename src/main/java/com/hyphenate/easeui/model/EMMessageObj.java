/*
 * Mutable holder that pairs a chat message with a selection view and a selected flag, so a list
 * can track which messages are picked. It only stores what callers set and checks nothing.
 */
package com.hyphenate.easeui.model;

import android.view.View;

import com.hyphenate.chat.EMMessage;

public class EMMessageObj {

    private EMMessage mMessage;
    private View ivSelect;
    private boolean isSelect;

    public EMMessage getmMessage() {
        return mMessage;
    }

    public void setmMessage(EMMessage mMessage) {
        this.mMessage = mMessage;
    }

    public View getIvSelect() {
        return ivSelect;
    }

    public void setIvSelect(View ivSelect) {
        this.ivSelect = ivSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
