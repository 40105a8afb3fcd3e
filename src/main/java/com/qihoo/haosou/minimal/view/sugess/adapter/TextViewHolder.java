/*
 * Holds the clean and more text views of one row, together with its adapter.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.widget.TextView;

class TextViewHolder {
    final SuggestionAdapter adapter;
    TextView clean;
    TextView more;

    TextViewHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
