/*
 * Receives Volley errors for the floating search fragment's request and only logs the message as a
 * warning, changing no UI state on failure.
 */
package com.qihoo.haosou.minimal.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qihoo.haosou.msearchpublic.util.Logger;

class HintErrorListener implements Response.ErrorListener {
    final SearchFloatFragment fragment;

    HintErrorListener(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logWarningWithTag("yyy", "SearchFloatFragment: requestCardData error!!! " + error.getMessage());
    }
}
