/*
 * Check-change handler that writes each new checked state straight to AppSettings.setPrivacyMode;
 * the stored activity is not read anywhere in this class.
 */
package com.qihoo.haosou.minimal.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.minimal.settings.AppSettings;

class PrivacyModeCheckListener implements CompoundButton.OnCheckedChangeListener {
   final SettingsActivity activity;

   PrivacyModeCheckListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      AppSettings.setPrivacyMode(isChecked);
   }
}
