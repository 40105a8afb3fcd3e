/*
 * Check-change handler that writes each new checked state straight to
 * AppSettings.setSearchLocalApp; the stored activity is not read anywhere in this class.
 */
package com.qihoo.haosou.minimal.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.minimal.settings.AppSettings;

class LocalAppSearchCheckListener implements CompoundButton.OnCheckedChangeListener {
   final SettingSearchActivity activity;

   LocalAppSearchCheckListener(SettingSearchActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      AppSettings.setSearchLocalApp(isChecked);
   }
}
