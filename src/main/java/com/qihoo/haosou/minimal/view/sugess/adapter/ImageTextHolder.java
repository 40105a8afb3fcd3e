/*
 * Caches a row's root, title, delete icon and image view, with the owning adapter, so binding
 * skips repeated view lookups.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
    final SuggestionAdapter adapter;
    View root;
    TextView title;
    ImageView deleteIcon;
    ImageView image;

    ImageTextHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
