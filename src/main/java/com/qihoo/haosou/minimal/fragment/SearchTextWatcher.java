/*
 * Switches the floating search panel as the query text changes. Blank or whitespace-only text
 * clears the suggestion filter, shows the search button and calls switchTab with true. Any other
 * text hides the button, the suggestion list and the favourites, then shows the suggest label with
 * the trimmed query.
 */
package com.qihoo.haosou.minimal.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo.haosou.msearchpublic.util.Logger;

class SearchTextWatcher implements TextWatcher {
    final SearchFloatFragment fragment;

    SearchTextWatcher(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Because of the trim, '   ' counts as empty and '  abc ' reaches the label as 'abc'.
        String content = s.toString().trim();
        if (TextUtils.isEmpty(content)) {
            fragment.suggestionAdapter.getFilter().filter(content);
            fragment.floatSearchButton.setVisibility(View.VISIBLE);

            fragment.switchTab(true);
        } else {
            // Any exception from these view updates is logged and swallowed, so the steps before
            // it stay applied.
            try {
                fragment.floatSearchButton.setVisibility(View.GONE);
                fragment.suggestionListView.setVisibility(View.GONE);

                fragment.favouriteLayout.setVisibility(View.GONE);

                fragment.suggestLabelView.setVisibility(View.VISIBLE);
                fragment.suggestLabelView.setQuery(content);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
