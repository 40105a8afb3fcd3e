package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.ActivityStarter;

/**
 * Opens the privacy statement page from bundled assets in SettingWebInfoActivity, titled with the
 * localized privacy statement string.
 */
class PrivacyStatementClickListener implements View.OnClickListener {
   final SettingMultiModeActivity activity;

   PrivacyStatementClickListener(SettingMultiModeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      (new ActivityStarter(this.activity))
         .to(SettingWebInfoActivity.class)
         .putExtra("title", this.activity.getResources().getString(R.string.privacy_statement))
         .putExtra("url", "file:///android_asset/html/privacy_statement.html")
         .start();
   }
}
