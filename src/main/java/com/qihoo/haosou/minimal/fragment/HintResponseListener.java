/*
 * Receives the hint request's Volley response as a String and hands non-empty text to the
 * fragment's parseHintData; null or empty responses are only logged.
 */
package com.qihoo.haosou.minimal.fragment;

import android.text.TextUtils;

import com.android.volley.Response;
import com.qihoo.haosou.msearchpublic.util.Logger;

class HintResponseListener implements Response.Listener {
    final SearchFloatFragment fragment;

    HintResponseListener(SearchFloatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            fragment.parseHintData(response);
        } else {
            Logger.logWarningWithTag("yyy", "SearchFloatFragment: requestHintData error!!! empty response");
        }
    }
}
