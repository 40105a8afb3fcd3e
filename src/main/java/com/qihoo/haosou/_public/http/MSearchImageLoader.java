package com.qihoo.haosou._public.http;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;

/**
 * Volley ImageLoader that also takes the class of the request to make for a download
 * (ImageRequest or MSearchImageRequest).
 */
public class MSearchImageLoader extends ImageLoader {

    // Set only for the length of one get call; get runs on the main thread only.
    private Class<? extends ImageRequest> requestClass;

    public MSearchImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    /**
     * Like get(url, listener, maxWidth, maxHeight); a download not served from the cache is made
     * with the given request class.
     */
    public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth,
            int maxHeight, Class<? extends ImageRequest> requestClass) {
        this.requestClass = requestClass;
        try {
            return get(requestUrl, imageListener, maxWidth, maxHeight, ScaleType.CENTER_INSIDE);
        } finally {
            this.requestClass = null;
        }
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
            ScaleType scaleType, String cacheKey) {
        if (!MSearchImageRequest.class.equals(requestClass)) {
            return super.makeImageRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
        }
        ResultListener listener = new ResultListener(this, cacheKey);
        return new MSearchImageRequest(requestUrl, listener, maxWidth, maxHeight, scaleType,
                Bitmap.Config.RGB_565, listener);
    }

    /**
     * Hands the result of a request back to the loader, as ImageLoader's own requests do.
     */
    private static class ResultListener implements Response.Listener<Bitmap>, Response.ErrorListener {
        private final MSearchImageLoader loader;
        private final String cacheKey;

        ResultListener(MSearchImageLoader loader, String cacheKey) {
            this.loader = loader;
            this.cacheKey = cacheKey;
        }

        @Override
        public void onResponse(Bitmap response) {
            loader.onGetImageSuccess(cacheKey, response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            loader.onGetImageError(cacheKey, error);
        }
    }
}
