/*
 * Flips the web-history checkbox when its row is clicked, so repeated taps alternate its state.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.view.View;

class CleanWebHistoryListener implements View.OnClickListener {
    final CleanHistoryView cleanView;

    CleanWebHistoryListener(CleanHistoryView cleanView) {
        this.cleanView = cleanView;
    }

    @Override
    public void onClick(View v) {
        cleanView.webHistoryCheck.setChecked(!cleanView.webHistoryCheck.isChecked());
    }
}
