/*
 * Click handler that opens SettingMultiModeActivity with "mode" 3 and the set_quick_search_switch
 * string under "title".
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.minimal.R;

class SettingsQuickSearchClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   SettingsQuickSearchClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      Intent intent = new Intent(this.activity, SettingMultiModeActivity.class);
      intent.putExtra("mode", 3);
      // This passes the int resource id, not resolved text, just as the about handler does for
      // mode 1.
      intent.putExtra("title", R.string.set_quick_search_switch);
      this.activity.startActivity(intent);
   }
}
