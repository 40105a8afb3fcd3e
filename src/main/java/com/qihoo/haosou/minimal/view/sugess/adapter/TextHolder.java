/*
 * Caches the root view and title text of a plain text suggestion row.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;
import android.widget.TextView;

class TextHolder {
    final SuggestionAdapter adapter;
    View root;
    TextView title;

    TextHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
