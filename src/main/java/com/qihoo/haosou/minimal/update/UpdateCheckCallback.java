/*
 * Turns the update server's answer to one version check into a result for PullDataManager. Each
 * callback keeps the check number it was made with, and both onResponse and onFailure return
 * silently once PullDataManager has moved past that number. A readable answer with a higher
 * version code and a download URL becomes RESULT_UPDATE, with its fields copied into an Intent.
 * Any other readable answer is RESULT_LATEST, and an answer that cannot be read is RESULT_ERROR.
 */
package com.qihoo.haosou.minimal.update;

import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.haosou.core.callback.RequestCallback;
import com.qihoo.haosou.msearchpublic.util.DeviceUtils;
import com.qihoo.haosou.msearchpublic.util.Logger;

import org.json.JSONObject;

import java.net.SocketTimeoutException;

/**
 * Reads the update server's answer: {"version_code":n, "version_name":"…", "url":"…apk", "desc":"…"}.
 * A version code above the running one is an update.
 */
class UpdateCheckCallback extends RequestCallback<Object> {
    final PullDataManager manager;
    final int number;
    final boolean automatic;

    UpdateCheckCallback(PullDataManager manager, int number, boolean automatic) {
        this.manager = manager;
        this.number = number;
        this.automatic = automatic;
    }

    @Override
    public void onResponse(Object response) {
        // A newer requestUpdate or a cancelUpdate has raised checkNumber, so this answer is stale:
        // check 3 answering after checkNumber became 4 reports nothing.
        if (!manager.isCurrent(number)) {
            return;
        }
        // A null response becomes "", which JSONObject rejects, so it ends in RESULT_ERROR.
        String body = response == null ? "" : response.toString();
        try {
            JSONObject json = new JSONObject(body);
            int versionCode = json.optInt("version_code", 0);
            String url = json.optString("url", "");
            // Both conditions are needed: server code 120 against running 118 with a url gives
            // RESULT_UPDATE, while 118, or 120 without a url, gives RESULT_LATEST.
            if (versionCode > DeviceUtils.getVersionCode() && !TextUtils.isEmpty(url)) {
                Intent data = new Intent();
                data.putExtra("version_code", versionCode);
                data.putExtra("version_name", json.optString("version_name", ""));
                data.putExtra("url", url);
                data.putExtra("desc", json.optString("desc", ""));
                manager.onCheckResult(automatic, PullDataManager.RESULT_UPDATE, data);
            } else {
                manager.onCheckResult(automatic, PullDataManager.RESULT_LATEST, null);
            }
        } catch (Exception e) {
            Logger.logException(e);
            manager.onCheckResult(automatic, PullDataManager.RESULT_ERROR, null);
        }
    }

    @Override
    public void onFailure(Throwable error, int errorCode, String message) {
        if (!manager.isCurrent(number)) {
            return;
        }
        // Only a socket timeout reports RESULT_TIMEOUT; every other failure reports RESULT_ERROR.
        int code = error instanceof SocketTimeoutException
                ? PullDataManager.RESULT_TIMEOUT : PullDataManager.RESULT_ERROR;
        manager.onCheckResult(automatic, code, null);
    }
}
