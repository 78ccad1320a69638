/*
 * Holds one expression. The constructor sets the icon, text and type, while the big icon, name and
 * identity code are filled in later through setters and stay 0 or null until then.
 */
package com.hyphenate.easeui.domain;

/**
 * 表情：图标、大图、名称和识别码
 */
public class EaseEmojicon {
    private int icon;
    private int bigIcon;
    private String emojiText;
    private String name;
    private String identityCode;
    private Type type;

    public enum Type {
        BIG_EXPRESSION
    }

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
