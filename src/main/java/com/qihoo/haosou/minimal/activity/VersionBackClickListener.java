/*
 * Click handler that finishes the version activity whenever the attached view is tapped.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class VersionBackClickListener implements View.OnClickListener {
   final SettingVersionActivity activity;

   VersionBackClickListener(SettingVersionActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
