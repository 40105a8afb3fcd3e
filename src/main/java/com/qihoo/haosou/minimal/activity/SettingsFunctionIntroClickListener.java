/*
 * Click handler that opens WebViewActivity on a page URL built from the app's version name, titled
 * with the function_introduce string.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.minimal.settings.SearchUrls;

class SettingsFunctionIntroClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   SettingsFunctionIntroClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      String version = v.getContext().getString(R.string.app_version_name);
      // replaceAll takes a regex, so the dot is escaped; e.g. "1.2.3" becomes "1_2_3" before
      // String.format inserts it into h5HdUrlFormat.
      version = version.replaceAll("\\.", "_");
      Intent intent = new Intent(this.activity, WebViewActivity.class);
      intent.putExtra("url", String.format(SearchUrls.h5HdUrlFormat, new Object[]{version}));
      intent.putExtra("title", this.activity.getResources().getString(R.string.function_introduce));
      this.activity.startActivity(intent);
   }
}
