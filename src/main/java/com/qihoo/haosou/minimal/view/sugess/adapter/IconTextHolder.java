package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class IconTextHolder {
    final SuggestionAdapter adapter;
    View view;
    TextView title;
    TextView subtitle;
    ImageView icon;
    ImageView actionIcon;

    IconTextHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
