/*
 * Click handler that inverts adFilterCheck and reports the new state to UrlCount under the AdBlock
 * counter.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;

class SettingsAdBlockToggleClickListener implements View.OnClickListener {
   final SettingsActivity activity;

   SettingsAdBlockToggleClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // The inverted value is computed once, so the box and the report always carry the same
      // state.
      boolean isChecked = !this.activity.adFilterCheck.isChecked();
      this.activity.adFilterCheck.setChecked(isChecked);
      UrlCount.functionCount(UrlCount.FunctionCount.AdBlock, isChecked);
   }
}
