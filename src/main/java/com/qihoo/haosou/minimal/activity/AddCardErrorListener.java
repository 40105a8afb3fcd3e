/*
 * Volley error callback for the add-card request: it tells the page in the activity's WebView that
 * adding failed by calling its addFail script function, then logs the error message under a
 * warning tag.
 */
package com.qihoo.haosou.minimal.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qihoo.haosou.msearchpublic.util.Logger;

class AddCardErrorListener implements Response.ErrorListener {

    final AddCardActivity activity;
    AddCardErrorListener(AddCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.webView.loadUrl("javascript: window.addFail()");
        Logger.logWarningWithTag("yyy", "AddCardActivity parse addcard onErrorResponse:" + error.getMessage());
    }

}
