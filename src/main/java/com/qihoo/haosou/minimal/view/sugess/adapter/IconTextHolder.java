/*
 * Caches the root, two image views and two text views of one icon-and-text suggestion row,
 * together with its owning adapter.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class IconTextHolder {
    final SuggestionAdapter adapter;
    View root;
    ImageView image;
    ImageView icon;
    TextView title;
    TextView desc;

    IconTextHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
