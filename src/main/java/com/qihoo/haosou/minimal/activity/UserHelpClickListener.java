/*
 * Click handler that starts SettingUserHelpActivity from the multi-mode screen, without passing
 * any extras.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.util.ActivityStarter;

class UserHelpClickListener implements View.OnClickListener {
   final SettingMultiModeActivity activity;

   UserHelpClickListener(SettingMultiModeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      (new ActivityStarter(this.activity)).to(SettingUserHelpActivity.class).start();
   }
}
