package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
    final SuggestionAdapter adapter;
    View view;
    TextView text;
    ImageView image;
    ImageView icon;

    ImageTextHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
