/*
 * Describes one saved item as received. Every field except chat has a getter and no setter, so
 * nothing in this class changes them. Counts and durations are kept as strings rather than
 * numbers.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

/**
 * 收藏：一条消息或几条消息的合集（number为条数）
 */
public class CollectionModel implements Serializable {
    private String id;
    /** "1"文本 "2"图片 "3"语音 "4"视频 "5"表情 */
    private String type;
    private String headimg;
    private String nickname;
    private String createDate;
    /**
     * A string, so callers must parse it before doing any arithmetic with the message count.
     */
    private String number;
    private String content;
    private String collecturl;
    private String duration;
    private String videopicurl;
    /** 本地标记：从"我的"打开为true，从聊天打开为false */
    private boolean chat;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }

    public String getCollecturl() {
        return collecturl;
    }

    public String getDuration() {
        return duration;
    }

    public String getVideopicurl() {
        return videopicurl;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }
}
