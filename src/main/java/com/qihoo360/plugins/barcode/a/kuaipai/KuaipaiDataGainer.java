/*
 * Looks up a scanned code on a remote API and reports the parsed BarcodeDO to a listener.
 * getScanData builds a signed GET URL and queues it on the shared HttpManager queue. Volley then
 * calls back with either the response body or an error. The body is parsed with Gson into the
 * result field. The listener then receives the inner BarcodeDO, or null when parsing yields
 * nothing, parsing throws, or the request fails.
 */
package com.qihoo360.plugins.barcode.a.kuaipai;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class KuaipaiDataGainer {
    private Context mContext;

    /**
     * @param context
     *            执行类的环境
     */
    public KuaipaiDataGainer(Context context) {
        mContext = context;
        listener = null; // 初始化监听类。
        result = new JsonResult();
    }

    /**
     * @param context
     *            执行类的环境
     * @param listen
     *            回调监听
     */
    public KuaipaiDataGainer(Context context, OnBarcodeQueryListener listen) {
        mContext = context;
        listener = listen; // 初始化监听类。
        result = new JsonResult();
    }

    /**
     * 网络请求
     */
    public void getScanData(String url) {
        // The scanned text is URL-encoded for the query, while the signature is computed from the
        // unencoded text.
        String request = "http://api.search.example/api/searchApi/scanQrcode?qrcode="
                + Uri.encode(url)
                + "&signature="
                + StringUtil.getKuaipaiApiKey(url);

        StringRequest mRequest = new StringRequest(Request.Method.GET,
                request, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {

                            Gson gson = new Gson();
                            Type type = new TypeToken<JsonResult>() {
                            }.getType();

                            // Gson returns null for an empty body, and that reaches the listener
                            // as null.
                            result = gson.fromJson(response, type);

                            if (listener != null) {
                                if (result != null) {
                                    listener.onBarcodeQuery(((JsonResult) result).getResult());
                                } else {
                                    listener.onBarcodeQuery(null);
                                }
                            }

                        } catch (Throwable t) {
                            // Any exception from parsing or from the listener itself becomes a
                            // null result passed to the listener.
                            if (listener != null) {
                                listener.onBarcodeQuery(null);
                            }
                        }
                    }
                }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Clears the result left by any earlier call.
                        result = null;
                        if (listener != null) {
                            listener.onBarcodeQuery(null);
                        }
                    }
                });

        HttpManager.getInstance(mContext).addToRequestQueue(mRequest);

    }

    OnBarcodeQueryListener listener;
    JsonResult result;

}
