/*
 * Click handler that reads adFilterCheck's current state without changing it and reports that
 * state to UrlCount under the AdBlock function counter.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class SettingsAdBlockReportClickListener implements View.OnClickListener {
   final SettingsActivity activity;

   SettingsAdBlockReportClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      boolean isChecked = this.activity.adFilterCheck.isChecked();
      UrlCount.functionCount(UrlCount.FunctionCount.AdBlock, isChecked);
   }
}
