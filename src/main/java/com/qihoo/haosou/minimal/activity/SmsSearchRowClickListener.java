/*
 * Click handler that inverts the search-settings activity's messageCheck box; setChecked also
 * fires any check-change listener the box carries.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class SmsSearchRowClickListener implements android.view.View.OnClickListener {
    final SettingSearchActivity activity;

    SmsSearchRowClickListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.messageCheck.setChecked(!activity.messageCheck.isChecked());
    }
}
