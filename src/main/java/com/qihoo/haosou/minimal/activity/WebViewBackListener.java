/*
 * Click listener that makes the web screen's back button act like the system back key via
 * onBackPressed.
 */
package com.qihoo.haosou.minimal.activity;

import android.view.View;

class WebViewBackListener implements View.OnClickListener {
    final WebViewActivity activity;
    WebViewBackListener(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
