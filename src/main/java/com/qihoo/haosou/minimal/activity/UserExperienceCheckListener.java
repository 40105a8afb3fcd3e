/*
 * Check-change handler that writes each new checked state straight to
 * AppSettings.setUserExperience; the stored activity is not read anywhere in this class.
 */
package com.qihoo.haosou.minimal.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.minimal.settings.AppSettings;

class UserExperienceCheckListener implements CompoundButton.OnCheckedChangeListener {
   final SettingUserHelpActivity activity;

   UserExperienceCheckListener(SettingUserHelpActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
      AppSettings.setUserExperience(checked);
   }
}
