/*
 * Click handler that opens WebViewActivity on SearchUrls.feedbackUrl. Its "title" is a fixed
 * escaped-Unicode literal rather than a string resource.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.Intent;
import android.view.View;

import com.qihoo.haosou.minimal.settings.SearchUrls;

class SettingsFeedbackClickListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

   SettingsFeedbackClickListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      Intent intent = new Intent(this.activity, WebViewActivity.class);
      intent.putExtra("url", SearchUrls.feedbackUrl);
      intent.putExtra("title", "\u610f\u89c1\u53cd\u9988");
      this.activity.startActivity(intent);
   }
}
