package com.qihoo.haosou.minimal.data;

import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;

/**
 * Search details carrying the search type's ordinal; unlike SearchParams, every field must be
 * passed in.
 */
public class SearchTabInfo {
    public String text;
    /**
     * Ordinal of the SearchType.
     */
    public int type;
    public OpenMode source;
    public OpenTarget extra;
    public SearchTabInfo(String text, int type, OpenMode source, OpenTarget extra) {
        this.text = text;
        this.type = type;
        this.source = source;
        this.extra = extra;
    }
}
