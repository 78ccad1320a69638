/*
 * Serializable push message record; status is the only field with a setter, so marking a message
 * read changes just that object.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

/**
 * 推送消息：status "0" 未读，"1" 已读
 */
public class MessageModel implements Serializable {
    private String id;
    private String title;
    private String content;
    private String createDate;
    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Status is a string, so callers compare it with equals, not ==.
        this.status = status;
    }
}
