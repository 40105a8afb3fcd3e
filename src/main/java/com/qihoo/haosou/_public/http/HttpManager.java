package com.qihoo.haosou._public.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.qihoo.haosou._public.a.BitmapMemoryDiskCache;

import java.io.File;

/**
 * The app's one Volley request queue and image loader. The application hands in its context
 * with init before the first request; the queue and loader are made on first use.
 */
public class HttpManager {
    private final String TAG = HttpManager.class.getSimpleName();

    private static Context appContext;
    private static HttpManager instance;

    private RequestQueue requestQueue;
    private MSearchImageLoader imageLoader;

    private HttpManager() {
    }

    /**
     * Keeps the application context; later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            if (appContext == null) {
                throw new IllegalStateException("HttpManager.init(Context) has not been called");
            }
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * The image loader over the request queue, with bitmaps cached in memory and in the
     * app's cache directory.
     */
    public synchronized MSearchImageLoader getImageLoader() {
        if (imageLoader == null) {
            RequestQueue queue = getRequestQueue();
            File cacheDir = new File(appContext.getCacheDir(), "images");
            imageLoader = new MSearchImageLoader(queue, new BitmapMemoryDiskCache(cacheDir));
        }
        return imageLoader;
    }
}
