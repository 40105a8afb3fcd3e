/*
 * Click handler that inverts the checked state of the settings activity's adFilterTipsCheck box,
 * whatever view was tapped.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class AdFilterTipsRowClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   AdFilterTipsRowClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      this.activity.adFilterTipsCheck.setChecked(!this.activity.adFilterTipsCheck.isChecked());
   }
}
