package com.qihoo.haosou.minimal.activity;

import android.widget.CompoundButton;

/**
 * Check-change handler that does nothing.
 */
class SettingsEmptyCheckListener implements CompoundButton.OnCheckedChangeListener {
   final SettingsActivity activity;

   SettingsEmptyCheckListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {}
}
