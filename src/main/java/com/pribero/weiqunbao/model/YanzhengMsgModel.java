/*
 * Describes one verification message: its id, the applicant's and inviter's nicknames, a remark, a
 * status and the handling admin's nickname.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

public class YanzhengMsgModel implements Serializable {
    private String id;
    private String nickname;
    private String inviternickname;
    private String remark;
    private String status;
    private String adminnickname;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getInviternickname() {
        return inviternickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Status and admin nickname are the only fields with setters, so these two are all that can
     * change once the object exists.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdminnickname() {
        return adminnickname;
    }

    public void setAdminnickname(String adminnickname) {
        this.adminnickname = adminnickname;
    }
}
