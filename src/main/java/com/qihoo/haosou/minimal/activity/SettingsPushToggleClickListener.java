/*
 * Click handler that inverts pushCheck and reports the new state to UrlCount under the PushOn
 * counter.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class SettingsPushToggleClickListener implements View.OnClickListener {
   final SettingsActivity activity;

   SettingsPushToggleClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // The inverted value is computed once, so the box and the report agree.
      boolean isChecked = !this.activity.pushCheck.isChecked();
      this.activity.pushCheck.setChecked(isChecked);
      UrlCount.functionCount(UrlCount.FunctionCount.PushOn, isChecked);
   }
}
