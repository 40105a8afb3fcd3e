/*
 * Click handler that inverts the settings activity's shareLocationCheck box; setChecked also fires
 * any check-change listener the box carries.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class ShareLocationRowClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   ShareLocationRowClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.shareLocationCheck.setChecked(!this.activity.shareLocationCheck.isChecked());
   }
}
