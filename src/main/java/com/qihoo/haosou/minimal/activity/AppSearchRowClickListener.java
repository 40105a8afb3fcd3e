/*
 * Click handler that inverts the search-settings activity's applicationCheck box; setChecked also
 * fires any check-change listener the box carries.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class AppSearchRowClickListener implements android.view.View.OnClickListener {
    final SettingSearchActivity activity;

    AppSearchRowClickListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.applicationCheck.setChecked(!activity.applicationCheck.isChecked());
    }
}
