package com.qihoo.haosou.minimal.data;

import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;

/**
 * Search details carrying an int index; unlike SearchParams, every field must be passed in.
 */
public class SearchTabInfo {
    public String query;
    public int index;
    public OpenMode mode;
    public OpenTarget target;

    public SearchTabInfo(String query, int index, OpenMode mode, OpenTarget target) {
        this.query = query;
        this.index = index;
        this.mode = mode;
        this.target = target;
    }
}
