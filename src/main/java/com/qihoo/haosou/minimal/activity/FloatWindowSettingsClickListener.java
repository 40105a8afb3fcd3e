/*
 * Starts SettingMultiModeActivity from the settings screen with a mode number and a title
 * resource; MoziSettingsClickListener does the same with mode 8.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.minimal.R;

/**
 * Opens the floating-window switches: SettingMultiModeActivity in mode 2.
 */
class FloatWindowSettingsClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   FloatWindowSettingsClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      Intent intent = new Intent(this.activity, SettingMultiModeActivity.class);
      intent.putExtra("mode", 2);
      // An int string resource id, not text, so the receiving screen resolves it.
      intent.putExtra("title", R.string.setting_floatwin);
      this.activity.startActivity(intent);
   }
}
