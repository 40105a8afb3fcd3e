/*
 * Click handler that finishes the web-info activity whenever the attached view is tapped.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class WebInfoBackClickListener implements View.OnClickListener {
   final SettingWebInfoActivity activity;

   WebInfoBackClickListener(SettingWebInfoActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.finish();
   }
}
