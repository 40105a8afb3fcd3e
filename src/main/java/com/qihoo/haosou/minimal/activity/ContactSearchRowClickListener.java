/*
 * Click handler that inverts the search-settings activity's contactCheck box; setChecked also
 * fires any check-change listener the box carries.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class ContactSearchRowClickListener implements android.view.View.OnClickListener {
    final SettingSearchActivity activity;

    ContactSearchRowClickListener(SettingSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.contactCheck.setChecked(!activity.contactCheck.isChecked());
    }
}
