/*
 * Serializable holder for one image URL, with a plain getter and setter.
 */
package com.pribero.weiqunbao.model;

import java.io.Serializable;

/**
 * 大图浏览的一张图片
 */
public class BigPicObj implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
