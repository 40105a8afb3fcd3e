/*
 * Check-change handler that writes each new checked state straight to
 * AppSettings.setSearchLocalContact; the stored activity is not read anywhere in this class.
 */
package com.qihoo.haosou.minimal.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.minimal.settings.AppSettings;

class LocalContactSearchCheckListener implements CompoundButton.OnCheckedChangeListener {
   final SettingSearchActivity activity;

   LocalContactSearchCheckListener(SettingSearchActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      AppSettings.setSearchLocalContact(isChecked);
   }
}
