/*
 * Submits the current search when the cancel view is clicked, the same call the search view's
 * search callback makes.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.View;

class SearchCancelClickListener implements View.OnClickListener {
    final SearchFloatFragment fragment;

    SearchCancelClickListener(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitSearch();
    }
}
