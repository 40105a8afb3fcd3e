/*
 * Caches the root, title text and icon of one image suggestion row, keeping a reference to the
 * owning adapter.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ImageHolder {

    final SuggestionAdapter adapter;
    View root;
    TextView title;
    ImageView icon;

    ImageHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
