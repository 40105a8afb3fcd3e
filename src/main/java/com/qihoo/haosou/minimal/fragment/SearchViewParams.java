/*
 * Holds a keyword and three search-view settings. The field names do not match their types:
 * hintView holds a SearchType, resultView an OpenMode and listView an OpenTarget.
 */
package com.qihoo.haosou.minimal.fragment;

import com.qihoo.haosou.minimal.view.searchview.OpenMode;
import com.qihoo.haosou.minimal.view.searchview.OpenTarget;
import com.qihoo.haosou.minimal.view.searchview.SearchType;

public class SearchViewParams {
    public String keyword;
    public SearchType hintView;
    public OpenMode resultView;
    public OpenTarget listView;

    public SearchViewParams(String keyword, SearchType hintView, OpenMode resultView, OpenTarget listView) {
        this.keyword = keyword;
        this.hintView = hintView;
        this.resultView = resultView;
        this.listView = listView;
    }
}
