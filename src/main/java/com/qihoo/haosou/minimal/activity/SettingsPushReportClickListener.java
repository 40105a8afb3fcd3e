/*
 * Click handler that reads pushCheck's current state without changing it and reports that state to
 * UrlCount under the PushOn function counter.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class SettingsPushReportClickListener implements View.OnClickListener {
   final SettingsActivity activity;

   SettingsPushReportClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      boolean isChecked = this.activity.pushCheck.isChecked();
      UrlCount.functionCount(UrlCount.FunctionCount.PushOn, isChecked);
   }
}
