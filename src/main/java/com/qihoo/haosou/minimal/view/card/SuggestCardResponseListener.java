/*
 * Volley success callback for the suggested-card request. A non-empty body goes to the manager's
 * handleRecommendData with false as the second argument, and a null or empty body is logged as an
 * error. The requesting flag is not changed.
 */
package com.qihoo.haosou.minimal.view.card;

import android.text.TextUtils;

import com.android.volley.Response;
import com.qihoo.haosou.msearchpublic.util.Logger;

class SuggestCardResponseListener implements Response.Listener {
    final HomeCardManager manager;

    SuggestCardResponseListener(HomeCardManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object response) {
        handleSuggestResponse((String) response);
    }

    public void handleSuggestResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            manager.handleRecommendData(response, false);
        } else {
            Logger.logWarningWithTag("card", "requestSuggestCard error!!! empty response");
        }
    }
}
