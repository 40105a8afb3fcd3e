package com.qihoo.haosou.minimal.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Starts the search when a line break is typed (the Enter key of the soft keyboard); the text before
 * it is the query.
 */
class QuickSearchTextWatcher implements TextWatcher {
    final QuickSearchActivity activity;

    QuickSearchTextWatcher(QuickSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int lineBreak = text.indexOf('\n');
        if (lineBreak >= 0) {
            activity.startSearch(text.substring(0, lineBreak));
        }
    }
}
