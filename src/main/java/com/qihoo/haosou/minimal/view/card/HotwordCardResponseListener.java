/*
 * Volley success callback for the hotword card request. It clears the manager's requesting flag. A
 * non-empty body is then parsed with this request's refresh flag, type id and source index, and
 * the raw text is saved to hotword_card.json.
 */
package com.qihoo.haosou.minimal.view.card;

import android.text.TextUtils;

import com.android.volley.Response;
import com.qihoo.haosou.msearchpublic.util.FileStorage;
import com.qihoo.haosou.msearchpublic.util.Logger;

class HotwordCardResponseListener implements Response.Listener {
    final HomeCardManager manager;
    final boolean forceRefresh;
    final int typeId;
    final int sourceIndex;

    HotwordCardResponseListener(HomeCardManager manager, boolean forceRefresh, int typeId,
            int sourceIndex) {
        this.manager = manager;

        this.forceRefresh = forceRefresh;
        this.typeId = typeId;
        this.sourceIndex = sourceIndex;
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects a String body; any other type throws ClassCastException.
        handleHotwordResponse((String) response);
    }

    public void handleHotwordResponse(String response) {
        // The flag is cleared before the empty check, so an empty reply also ends the request.
        manager.requesting = false;
        if (!TextUtils.isEmpty(response)) {
            Logger.logWarningWithTag("card", "request success:" + response);
            // Parsing runs before the write, so a parse that throws leaves the previously saved
            // file in place.
            manager.parseCardData(response, forceRefresh, typeId, sourceIndex);
            FileStorage fileStorage = new FileStorage(manager.context);
            fileStorage.writeFile("hotword_card.json", response);
        }
    }
}
