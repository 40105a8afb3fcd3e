/*
 * Volley image listener for one card image. When a bitmap arrives it is shown with the caller's
 * scale type and stored in BitmapCache under the given URL and key. When no bitmap arrives, the
 * view gets a placeholder stretched with FIT_XY. Errors are only logged and leave the view as it
 * was.
 */
package com.qihoo.haosou.minimal.view.card;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou.core.cache.BitmapCache;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.msearchpublic.util.Logger;

public class CardImageListener implements ImageLoader.ImageListener {
    private Context context;
    private ImageView imageView;
    private boolean cached;
    private ImageView.ScaleType scaleType;
    private String cacheKey;
    private String imageUrl;
    /**
     * Zero selects the built-in navi_default placeholder in onResponse; any other value is used as
     * the placeholder resource id.
     */
    private int defaultResId = 0;

    public CardImageListener(ImageView imageView, Context context, ImageView.ScaleType scaleType,
            String cacheKey, String url) {
        this.context = context;
        this.imageView = imageView;
        this.scaleType = scaleType;
        this.cacheKey = cacheKey;
        this.imageUrl = url;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.logWarning("volley error! " + volleyError.getMessage());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
        // A null view makes the response a no-op, so the bitmap is neither shown nor cached.
        if (imageView != null) {
            if (imageContainer.getBitmap() != null) {
                imageView.setScaleType(scaleType);
                imageView.setImageBitmap(imageContainer.getBitmap());
                BitmapCache.put(imageContainer.getBitmap(), imageUrl, cacheKey);
            } else {
                cached = b;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (defaultResId == 0) {
                    imageView.setImageResource(R.drawable.navi_default);
                } else {
                    imageView.setImageResource(defaultResId);
                }
            }
        }
    }
}
