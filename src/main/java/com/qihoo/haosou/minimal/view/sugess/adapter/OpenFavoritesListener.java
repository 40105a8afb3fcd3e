/*
 * Opens the favorites-and-history screen on click. In quick-search mode the adapter's context,
 * cast to QuickSearchActivity, starts it; otherwise the application's current activity does. The
 * intent is always built from the adapter's context.
 */
package com.qihoo.haosou.minimal.view.sugess.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.activity.FavoritesAndHistoryActivity;
import com.qihoo.haosou.minimal.activity.QuickSearchActivity;

class OpenFavoritesListener implements View.OnClickListener {

    final SuggestionAdapter adapter;

    OpenFavoritesListener(SuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Activity activity;
        if(adapter.isQuickSearch)
            activity = (QuickSearchActivity) adapter.context;
        else
            activity = QihooApplication.getInstance().getCurrentActivity();

        activity.startActivity(new Intent(adapter.context, FavoritesAndHistoryActivity.class));
    }
}
