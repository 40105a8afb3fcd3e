package com.qihoo.haosou.minimal.activity;

import android.widget.CompoundButton;

import com.qihoo.haosou.minimal.util.PrefsUtil;

/**
 * Check-change handler of the push switch: stores the state under "push_switch", the key the
 * settings and multi-mode screens read.
 */
class PushSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
   final SettingsActivity activity;

   PushSwitchCheckListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      PrefsUtil.putBoolean("push_switch", isChecked);
   }
}
