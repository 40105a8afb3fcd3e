/*
 * Click handler that finishes the search-settings activity whenever the attached view is tapped.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SettingSearchActivity activity;

    SearchBackClickListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
