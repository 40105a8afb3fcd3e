/*
 * Click handler bound to a SettingSearchActivity, which it uses only as the toast's context; the
 * clearing happens with no confirmation step.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;
import android.widget.Toast;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.view.dialog.CleanHistoryView;

/**
 * Clears the browser cookies at once and says so.
 */
class CleanCookiesClickListener implements View.OnClickListener {
    final SettingSearchActivity activity;

    CleanCookiesClickListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Static call, so no activity state is read or changed.
        CleanHistoryView.cleanCookies();
        Toast.makeText(activity, R.string.dialog_clean_his_success, Toast.LENGTH_SHORT).show();
    }
}
