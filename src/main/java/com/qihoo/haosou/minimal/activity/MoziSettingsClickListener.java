/*
 * Same launch as FloatWindowSettingsClickListener, differing only in the mode value and the title
 * resource.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.minimal.R;

/**
 * Opens the mozi switches: SettingMultiModeActivity in mode 8.
 */
class MoziSettingsClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   MoziSettingsClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // An explicit intent started from the activity itself, so no new-task flag is needed.
      Intent intent = new Intent(this.activity, SettingMultiModeActivity.class);
      intent.putExtra("mode", 8);
      intent.putExtra("title", R.string.setting_mozi);
      this.activity.startActivity(intent);
   }
}
