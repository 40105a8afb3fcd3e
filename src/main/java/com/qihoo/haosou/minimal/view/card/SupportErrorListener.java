/*
 * Logs the Volley error message when a vote request fails. The vote that updateVote already
 * counted and saved is kept, and nothing is retried here.
 */
package com.qihoo.haosou.minimal.view.card;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qihoo.haosou.msearchpublic.util.Logger;

class SupportErrorListener implements Response.ErrorListener {

    final NovelCardAdapter owner;

    SupportErrorListener(NovelCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.logWarningWithTag("yyy", "CardNovelProvider: requestSupportData error!!! " + volleyError.getMessage());
    }

}
