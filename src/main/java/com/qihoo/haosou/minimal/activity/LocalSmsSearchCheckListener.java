/*
 * Check-change handler that writes each new checked state straight to
 * AppSettings.setSearchLocalSms; the stored activity is not read anywhere in this class.
 */
package com.qihoo.haosou.minimal.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.minimal.settings.AppSettings;

class LocalSmsSearchCheckListener implements CompoundButton.OnCheckedChangeListener {
   final SettingSearchActivity activity;

   LocalSmsSearchCheckListener(SettingSearchActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      AppSettings.setSearchLocalSms(isChecked);
   }
}
