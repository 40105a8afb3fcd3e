/*
 * Click handler that inverts the settings activity's privacyModeCheck box; setChecked also fires
 * any check-change listener the box carries.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class PrivacyModeRowClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   PrivacyModeRowClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.privacyModeCheck.setChecked(!this.activity.privacyModeCheck.isChecked());
   }
}
