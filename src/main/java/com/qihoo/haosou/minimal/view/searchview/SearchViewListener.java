/*
 * Callback with a single method, onSearch, that is called to start a search.
 */
package com.qihoo.haosou.minimal.view.searchview;

public interface SearchViewListener {
    void onSearch();
}
