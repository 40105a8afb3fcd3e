package com.qihoo.haosou.minimal.data;

/**
 * Flag defaults to false until a caller sets it.
 */
public class CheckedFlag {
    public boolean checked;
}
