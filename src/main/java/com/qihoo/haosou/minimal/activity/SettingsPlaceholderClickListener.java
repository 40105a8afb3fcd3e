package com.qihoo.haosou.minimal.activity;

import android.view.View;

/**
 * Click handler that does nothing.
 */
class SettingsPlaceholderClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   SettingsPlaceholderClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
   }
}
