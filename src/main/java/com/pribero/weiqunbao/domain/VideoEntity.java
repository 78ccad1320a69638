/*
 * Plain mutable holder for one video's title, duration, path, ID and size.
 */
package com.pribero.weiqunbao.domain;

public class VideoEntity {
    public String title;
    public int duration;
    public String filePath;
    public int ID;
    public int size;
}
