/*
 * Click handler that opens SettingWebInfoActivity on the bundled software_statement.html asset
 * page. It passes the resolved service_agreement string under "title" and the asset URL under
 * "url".
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.ActivityStarter;

class ServiceAgreementClickListener implements View.OnClickListener {
   final SettingMultiModeActivity activity;

   ServiceAgreementClickListener(SettingMultiModeActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      (new ActivityStarter(this.activity))
         .to(SettingWebInfoActivity.class)
         .putExtra("title", this.activity.getResources().getString(R.string.service_agreement))
         .putExtra("url", "file:///android_asset/html/software_statement.html")
         .start();
   }
}
