/*
 * Click handler that finishes the user-help activity whenever the attached view is tapped.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class UserHelpBackClickListener implements View.OnClickListener {
   final SettingUserHelpActivity activity;

   UserHelpBackClickListener(SettingUserHelpActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
