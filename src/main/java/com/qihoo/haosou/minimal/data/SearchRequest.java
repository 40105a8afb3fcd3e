package com.qihoo.haosou.minimal.data;

import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;

/**
 * Search to run; the two-argument form always targets OpenTarget.home, and neither constructor
 * checks any field for null.
 */
public class SearchRequest {
    public String query;
    public OpenMode mode;
    public OpenTarget target;

    public SearchRequest(String query, OpenMode mode) {
        this(query, mode, OpenTarget.home);
    }

    public SearchRequest(String query, OpenMode mode, OpenTarget target) {
        this.query = query;
        this.mode = mode;
        this.target = target;
    }
}
