/*
 * Interface for reading the current search text, setting a key-value pair and getting the search
 * view's SearchType.
 */
package com.qihoo.haosou.minimal.callbacks;

import com.qihoo.haosou.minimal.view.searchview.SearchType;

public interface SearchController {
    String getText();
    void setKeyValue(final String key, final String value);
    SearchType getSearchView();
}
