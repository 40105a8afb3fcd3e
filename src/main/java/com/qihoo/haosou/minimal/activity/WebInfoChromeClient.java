/*
 * Chrome client of the web-info screen that turns a page's request for a new window into a
 * BrowserActivity launch for the link from the view's hit-test result.
 */
package com.qihoo.haosou.minimal.activity;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo.haosou.minimal.util.ActivityStarter;

class WebInfoChromeClient extends WebChromeClient {
   final SettingWebInfoActivity activity;

   WebInfoChromeClient(SettingWebInfoActivity activity) {
      this.activity = activity;
   }

   public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
      WebView.HitTestResult result = view.getHitTestResult();
      // The link comes from the hit-test result's extra. When that extra is null or empty, the
      // method returns false, which tells the WebView that no new window was created.
      String url = result.getExtra();
      if(!TextUtils.isEmpty(url)) {
         (new ActivityStarter(this.activity))
            .to(BrowserActivity.class)
            .putExtra("intent_from_where", "intent_from_self")
            .putExtra("url", url)
            .start();
         return true;
      } else {
         return false;
      }
   }
}
