package com.qihoo.haosou.minimal.data;

/**
 * Holds the src tag of the entry point that asks for a voice search; null is stored as given.
 */
public class TitleHolder {
    public String src;

    public TitleHolder(String src) {
        this.src = src;
    }
}
