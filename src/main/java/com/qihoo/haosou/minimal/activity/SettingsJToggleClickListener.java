package com.qihoo.haosou.minimal.activity;

import android.view.View;

/**
 * Flips shareLocationCheck, so its own change listener does the persisting.
 */
class SettingsJToggleClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   SettingsJToggleClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.shareLocationCheck.setChecked(!this.activity.shareLocationCheck.isChecked());
   }
}
