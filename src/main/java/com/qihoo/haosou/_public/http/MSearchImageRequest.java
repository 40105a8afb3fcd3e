package com.qihoo.haosou._public.http;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

/**
 * The app's image request, chosen by passing its class to
 * MSearchImageLoader.get(url, listener, maxWidth, maxHeight, MSearchImageRequest.class).
 */
public class MSearchImageRequest extends ImageRequest {

    public MSearchImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth,
            int maxHeight, ScaleType scaleType, Bitmap.Config decodeConfig,
            Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener);
    }
}
