/*
 * Click handler that starts SettingVersionActivity through ActivityStarter without passing any
 * extras.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.util.ActivityStarter;

class SettingsVersionClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   SettingsVersionClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      (new ActivityStarter(this.activity)).to(SettingVersionActivity.class).start();
   }
}
