/*
 * Check-change handler of the ad-block switch. When on, it shows the ad-filter count and tips
 * buttons; when off, it sets them to GONE so they take no layout space. It then stores the state
 * through AdPattern.setAdBlockOn.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;
import android.widget.CompoundButton;

import utils.AdPattern;

class SettingsAdBlockCheckListener implements CompoundButton.OnCheckedChangeListener {
   final SettingsActivity activity;

   SettingsAdBlockCheckListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if(isChecked) {
         this.activity.adFilterCountButton.setVisibility(View.VISIBLE);
         this.activity.adFilterTipsButton.setVisibility(View.VISIBLE);
      } else {
         this.activity.adFilterCountButton.setVisibility(View.GONE);
         this.activity.adFilterTipsButton.setVisibility(View.GONE);
      }

      AdPattern.get(this.activity).setAdBlockOn(isChecked);
   }
}
