/*
 * Keeps only a row's root view and its owning adapter.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.view.View;

class ViewOnlyHolder {
    final SuggestionAdapter adapter;
    View root;

    ViewOnlyHolder(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }
}
