/*
 * Click handler that opens SettingWebInfoActivity on the bundled user_improvement_plan.html asset
 * page. It passes the resolved experience string under "title" and the asset URL under "url".
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.util.ActivityStarter;

class UserHelpExperienceClickListener implements View.OnClickListener {
   final SettingUserHelpActivity activity;

   UserHelpExperienceClickListener(SettingUserHelpActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      (new ActivityStarter(this.activity))
         .to(SettingWebInfoActivity.class)
         .putExtra("title", this.activity.getResources().getString(R.string.experience))
         .putExtra("url", "file:///android_asset/html/user_improvement_plan.html")
         .start();
   }
}
