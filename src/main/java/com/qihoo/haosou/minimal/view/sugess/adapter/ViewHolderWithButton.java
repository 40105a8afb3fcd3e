/*
 * Caches a row's root, image, button, title and description views, with its adapter, so binding
 * skips repeated lookups.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolderWithButton {
    final SuggestionAdapter adapter;
    View root;
    ImageView image;
    Button button;
    TextView title;
    TextView desc;

    ViewHolderWithButton(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
