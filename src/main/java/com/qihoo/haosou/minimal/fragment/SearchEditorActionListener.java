/*
 * Hides the keyboard on every editor action, and for the IME search action alone passes the search
 * view's text and a fixed source key to setKeyValue.
 */
package com.qihoo.haosou.minimal.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFloatFragment fragment;

    SearchEditorActionListener(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.toggleKeyboard(v, false);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.setKeyValue(fragment.searchView.getText(), "msearch_sapp_result_input");
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
