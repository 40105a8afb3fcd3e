/*
 * Bridges the search view's search callback to the floating search fragment, running its
 * submitSearch each time the view reports a search.
 */
package com.qihoo.haosou.minimal.fragment;

import com.qihoo.haosou.minimal.view.searchview.SearchViewListener;

class EditStateListener implements SearchViewListener {
    final SearchFloatFragment fragment;

    EditStateListener(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch() {
        fragment.submitSearch();
    }
}
