/*
 * Volley error callback for the card data request: it clears the manager's requesting flag, the
 * same flag HotwordCardResponseListener clears on success, and logs the error message under the
 * card tag.
 */
package com.qihoo.haosou.minimal.view.card;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qihoo.haosou.msearchpublic.util.Logger;

class CardDataErrorListener implements Response.ErrorListener {
    final HomeCardManager manager;

    CardDataErrorListener(HomeCardManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        manager.requesting = false;
        Logger.logWarningWithTag("card", "requestCardData error!!! " + error.getMessage());
    }
}
