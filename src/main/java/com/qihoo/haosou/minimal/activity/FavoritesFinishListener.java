/*
 * Click listener that finishes the FavoritesAndHistoryActivity it holds, closing that screen when
 * the bound view is tapped.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class FavoritesFinishListener implements View.OnClickListener {

    private final FavoritesAndHistoryActivity activity;

    FavoritesFinishListener(FavoritesAndHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
