package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolderWithButton {
    final SuggestionAdapter adapter;
    View view;
    TextView title;
    TextView subtitle;
    ImageView icon;
    Button button;

    ViewHolderWithButton(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
