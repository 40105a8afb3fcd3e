/*
 * Click handler that opens SettingWebInfoActivity on the bundled protect_guide.html asset page. It
 * passes the resolved setting_protect_guide string under "title" and the asset URL under "url".
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.ActivityStarter;

class ProtectGuideClickListener implements View.OnClickListener {
   final SettingMultiModeActivity activity;

   ProtectGuideClickListener(SettingMultiModeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      (new ActivityStarter(this.activity))
         .to(SettingWebInfoActivity.class)
         .putExtra("title", this.activity.getResources().getString(R.string.setting_protect_guide))
         .putExtra("url", "file:///android_asset/html/protect_guide.html")
         .start();
   }
}
