/*
 * Toggles the cookies checkbox when its whole row is clicked, so the row works as one tap target
 * for the box.
 */
package com.qihoo.haosou.minimal.view.dialog;

import android.view.View;

class CleanCookiesListener implements View.OnClickListener {
    final CleanHistoryView cleanView;

    CleanCookiesListener(CleanHistoryView cleanView) {
        this.cleanView = cleanView;
    }

    @Override
    public void onClick(View v) {
        cleanView.cookiesCheck.setChecked(!cleanView.cookiesCheck.isChecked());
    }
}
