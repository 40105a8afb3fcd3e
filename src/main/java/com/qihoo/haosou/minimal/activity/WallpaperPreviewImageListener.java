/*
 * Image callback for the full-size wallpaper preview. On success it scales the bitmap so its
 * height fills the visible window frame while keeping the aspect ratio. It then shows the bitmap
 * in the activity's big image view in big-image mode and scrolls horizontally to centre it. If the
 * view has not been laid out yet, the scroll is posted to run later. On failure it logs and shows
 * a toast.
 */
package com.qihoo.haosou.minimal.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.qihoo.haosou.minimal.QihooApplication;
import com.qihoo.haosou.minimal.R;
import com.qihoo.haosou.msearchpublic.util.Logger;

class WallpaperPreviewImageListener implements ImageLoader.ImageListener {
    final WallpaperItemClickListener parent;
    WallpaperPreviewImageListener(WallpaperItemClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.logWarning("volley error!!!:" + error.getMessage());
        Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getText(R.string.wallpaper_detail_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response.getBitmap();
        // Volley may first call with a null bitmap while the request is still running; only a
        // delivered bitmap is shown.
        if(bitmap != null){
            //load image.
            int orgW = bitmap.getWidth();
            int orgH = bitmap.getHeight();
            Rect outRect = new Rect();
            if(parent.activity.bigImageView != null){
                parent.activity.bigImageView.getWindowVisibleDisplayFrame(outRect);
                // The width keeps the aspect ratio at the new height. For example, a 1000 x 1500
                // bitmap in a 1920 px tall frame gives 1920 * 1000 / 1500 = 1280 px.
                int newW = outRect.height() * bitmap.getWidth() / bitmap.getHeight();
                Matrix matrix = new Matrix();
                float sw = (float)newW/orgW;
                // Both factors are equal apart from integer rounding, 1.28 each in that example.
                float sh = (float)outRect.height()/orgH;
                matrix.postScale(sw, sh);
                try{
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, orgW, orgH, matrix, true);
                    int sc = QihooApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
                    parent.activity.setBigImageMode(true);
                    parent.activity.bigImageView.setImageBitmap(bitmap);
                    //滚动到中间
                    if(parent.activity.bigImageView.getWidth() == 0 && parent.activity.bigImageView.getHeight() == 0){
                        Handler handler = new Handler(parent.activity.getMainLooper());
                        PreviewScrollRunnable runnable = new PreviewScrollRunnable(this, (bitmap.getWidth() - sc) / 2);
                        handler.postDelayed(runnable, 50);
                    }else{
                        // Scrolls so the scaled image is centred, e.g. 810 px for a 2700 px image
                        // on a 1080 px screen.
                        parent.activity.scrollView.scrollTo((bitmap.getWidth() - sc) / 2, 0);
                    }
                }catch (OutOfMemoryError e){
                    // An OutOfMemoryError from scaling skips the display and scroll steps; it is
                    // logged, and garbage collection and finalization are requested.
                    Logger.logWarning(e.toString());
                    System.gc();
                    System.runFinalization();
                }
            }
        }
    }
}
