/*
 * Holds one process-wide Volley request queue and tags each request before adding it.
 */
package com.qihoo360.plugins.barcode.a.kuaipai;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * @brief 管理网络访问请求
 * 
 */
public class HttpManager {
    private final String TAG = HttpManager.class.getSimpleName();

    private Context mContext;

    private RequestQueue mRequestQueue = null;

    public HttpManager(Context context) {
        mContext = context;
    }

    private static HttpManager httpmanager;

    /**
     * A double-checked lazy singleton: the context from the first call is kept, and contexts
     * passed in later calls are ignored.
     */
    public static HttpManager getInstance(Context context) {

        if (httpmanager == null) {
            synchronized (HttpManager.class) {
                if (httpmanager == null) {
                    httpmanager = new HttpManager(context);
                }
            }
        }
        return httpmanager;
    }

    /**
     * The queue is created on first use from the stored context, so none exists until a request is
     * added.
     */
    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the class's simple name, the same tag the one-argument
        // overload uses.
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        req.setTag(tag);

        RequestQueue queue = getRequestQueue();
        if (queue != null) {
            queue.add(req);
        }
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        RequestQueue queue = getRequestQueue();
        if (queue != null) {
            queue.add(req);
        }
    }
}
