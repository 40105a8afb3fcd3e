/*
 * Turns a JSON response into an AppDetail stored on AppInfoActivity and then signals the
 * activity's request handler, AppInfoHandler, to draw it.
 */
package com.qihoo.haosou.minimal.activity;

import com.google.gson.Gson;
import com.qihoo.haosou.core.callback.RequestCallback;
import com.qihoo.haosou.minimal.bean.AppDetail;
import com.qihoo.haosou.msearchpublic.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AppDetailCallback extends RequestCallback {
    final AppInfoActivity activity;

    AppDetailCallback( AppInfoActivity activity_) {
        super();
        activity = activity_;
    }

    @Override
    public void onResponse(Object t) {
        // The response is cast to String, so a response of any other type throws
        // ClassCastException here before parsing starts.
        parseAppDetail(((String) t));
    }

    public void parseAppDetail(String data_) {
        try {
            JSONObject json = new JSONObject(data_);
            // Only the "data" object is handed to Gson; if it is missing or not an object,
            // JSONException is logged, appDetail keeps its old value and no message is sent.
            String dataliteral = json.getJSONObject("data").toString();
            Gson gson = new Gson();
            activity.appDetail = gson.fromJson(dataliteral, new AppDetailTypeToken(this).getType());
            // AppInfoHandler does not check the message code, so 0 only serves as a wake-up
            // signal.
            activity.requestListener.sendEmptyMessage(0);
        } catch (JSONException e) {
            Logger.logException(e);
        }

        // The parent callback gets the raw string whether parsing succeeded or failed.
        super.onResponse(data_);
    }
}
