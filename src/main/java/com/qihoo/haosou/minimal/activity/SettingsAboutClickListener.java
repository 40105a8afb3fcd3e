/*
 * Click handler that opens SettingMultiModeActivity with "mode" set to 1 and the about string
 * under "title".
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.minimal.R;

class SettingsAboutClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   SettingsAboutClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      Intent intent = new Intent(this.activity, SettingMultiModeActivity.class);
      intent.putExtra("mode", 1);
      // The extra holds the int resource id, not the text, so reading it with getStringExtra would
      // give null.
      intent.putExtra("title", R.string.about);
      this.activity.startActivity(intent);
   }
}
