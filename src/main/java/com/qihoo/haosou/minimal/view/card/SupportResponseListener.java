/*
 * Receives the body of a vote request. A StringRequest delivers a String, so the raw Object is
 * cast. An empty body logs a warning, and a non-empty one gets no further handling.
 */
package com.qihoo.haosou.minimal.view.card;

import android.text.TextUtils;

import com.android.volley.Response;
import com.qihoo.haosou.msearchpublic.util.Logger;

class SupportResponseListener implements Response.Listener {

    final NovelCardAdapter owner;

    SupportResponseListener(NovelCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        handleSupportResponse((String) o);
    }

    public void handleSupportResponse(String data) {
        if (TextUtils.isEmpty(data)) {
            Logger.logWarningWithTag("yyy", "CardNovelProvider: requestSupportData error!!! empty response");
            return;
        }
    }

}
