/*
 * Flips the search-history checkbox when its row is clicked, so repeated taps alternate its state.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.view.View;

class CleanSearchHistoryListener implements View.OnClickListener {
    final CleanHistoryView cleanView;

    CleanSearchHistoryListener(CleanHistoryView cleanView) {
        this.cleanView = cleanView;
    }

    @Override
    public void onClick(View v) {
        cleanView.searchHistoryCheck.setChecked(!cleanView.searchHistoryCheck.isChecked());
    }
}
