/*
 * Volley success callback for the card request: it casts the body to a String, then either hands
 * non-empty text to AddCardActivity.parseCardJson or runs the page's addFail script in the
 * activity's web view.
 */
package com.qihoo.haosou.minimal.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.qihoo.haosou.msearchpublic.util.Logger;

class CardResponseListener implements Response.Listener {
   final AddCardActivity activity;

   CardResponseListener(AddCardActivity activity) {
      this.activity = activity;
   }

   public void onResponse(Object obj) {
      this.handleCardResponse((String)obj);
   }

   public void handleCardResponse(String rootObject) {
      Logger.logDebugWithTag("yyy", "MainCard: onResponse : rootObject = " + rootObject);
      // TextUtils.isEmpty treats null and "" alike, so both go down the failure branch.
      if(!TextUtils.isEmpty(rootObject)) {
         this.activity.parseCardJson(rootObject);
      } else {
         Logger.logWarningWithTag("card", "AddCardActivity: requestCardData error!!! empty response");
         this.activity.webView.loadUrl("javascript: window.addFail()");
      }
   }
}
