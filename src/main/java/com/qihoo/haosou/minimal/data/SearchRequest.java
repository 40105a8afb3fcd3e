package com.qihoo.haosou.minimal.data;

import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;

/**
 * Search to run; the two-argument form always targets OpenTarget.home, and neither constructor
 * checks any field for null.
 */
public class SearchRequest {
    /**
     * The URL to open; anything that is not a network URL is searched for as a keyword.
     */
    public String url;
    public OpenMode openMode;
    public OpenTarget openPosition;
    public SearchRequest(String url, OpenMode openMode) {
        this(url, openMode, OpenTarget.home);
    }
    public SearchRequest(String url, OpenMode openMode, OpenTarget openPosition) {
        this.url = url;
        this.openMode = openMode;
        this.openPosition = openPosition;
    }
}
