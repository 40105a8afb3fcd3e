package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.widget.TextView;

class TextViewHolder {
    final SuggestionAdapter adapter;
    TextView title;
    TextView subtitle;

    TextViewHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
