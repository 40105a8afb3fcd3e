package com.qihoo.haosou.minimal.data;

/**
 * Holds a title string; null is stored as given.
 */
public class TitleHolder {
    public String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}
