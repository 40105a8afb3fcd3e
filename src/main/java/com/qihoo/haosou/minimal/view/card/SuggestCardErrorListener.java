/*
 * Volley error callback for the suggested-card request that only logs the message; unlike
 * CardDataErrorListener, it leaves the manager's requesting flag untouched.
 */
package com.qihoo.haosou.minimal.view.card;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qihoo.haosou.msearchpublic.util.Logger;

class SuggestCardErrorListener implements Response.ErrorListener {
    final HomeCardManager manager;

    SuggestCardErrorListener(HomeCardManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logWarningWithTag("card", "requestSuggestCard error!!! " + error.getMessage());
    }
}
