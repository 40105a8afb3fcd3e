/*
 * WebView client of the web-info screen. It sends every link navigation to BrowserActivity instead
 * of loading it in place. When a page finishes and the launch count is exactly 1, it loads the
 * config's night_mode value, resets retryCount and posts a WebInfoEvent; on any other count it
 * makes the activity's web view visible.
 */
package com.qihoo.haosou.minimal.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.bean.MsoConfig;
import com.qihoo.haosou.minimal.util.ActivityStarter;

class WebInfoViewClient extends WebViewClient {
   final SettingWebInfoActivity activity;

   WebInfoViewClient(SettingWebInfoActivity activity) {
      this.activity = activity;
   }

   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      (new ActivityStarter(this.activity))
         .to(BrowserActivity.class)
         .putExtra("intent_from_where", "intent_from_self")
         .putExtra("url", url)
         .start();
      // Returning true stops this WebView from loading the URL itself.
      return true;
   }

   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // With a count of 1 and a null config or empty night_mode, this method does nothing, so it
      // never makes the web view visible on that path.
      if(QihooApplication.getInstance().getLaunchCount() == 1) {
         MsoConfig msoConfig = QihooApplication.getInstance().getMsoConfig();
         if(msoConfig != null && !TextUtils.isEmpty(msoConfig.getNight_mode())) {
            view.loadUrl(msoConfig.getNight_mode());
            this.activity.retryCount = 0;
            QEventBus.getEventBus().post(new WebInfoEvent(this.activity));
         }
      } else {
         this.activity.webView.setVisibility(View.VISIBLE);
      }

   }
}
