package com.qihoo.haosou.minimal.adapter;

import android.view.View;

import com.qihoo.haosou.minimal.db.DBFrontendManager;

/**
 * Removes one favourite; the screen's observer reloads the list when the database answers.
 */
class FavoriteDeleteListener implements View.OnClickListener {
    final FavoriteAdapter adapter;
    final String url;

    FavoriteDeleteListener(FavoriteAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        DBFrontendManager.getInstance().removeFavorite(adapter.token, url);
    }
}
